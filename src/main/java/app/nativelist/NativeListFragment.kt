/*
 * Shows a paged list loaded from the URL passed in through newInstance, with ads and theme
 * colours. onViewCreated reads the URL and two layout flags from the arguments and builds a
 * NativeListAdapter whose callbacks navigate through the host activity. It then starts two
 * independent coroutines: one loads ads for the current container, the other feeds pages from
 * NativeListPagingSource into the adapter.
 */
package app.nativelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import app.meeting.ui.BaseFragment
import at.intros.api.models.Ad
import com.networkr.App
import com.networkr.R
import com.networkr.ui.main.MainFragmentActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import util.ColorUtils

/**
 * A list of the event's users that the server names by URL, in groups, with the event's banners.
 */
class NativeListFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_native_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val module = App.instance.module
        // Unlike as?, this cast throws when the activity is not a MainFragmentActivity.
        val host = activity as MainFragmentActivity
        // Throws when the fragment was created without arguments; newInstance always sets them.
        val args = requireArguments()
        // The callbacks receive untyped values and cast them; a value of another type, or an id
        // that is not numeric, is ignored.
        val adapter = NativeListAdapter(
            module.translationsRepository.getTranslations().value,
            args.getBoolean(ARGS_EXHIBITOR_LAYOUT),
            args.getBoolean(ARGS_SHOW_ICONS),
            getNextAd = {},
            logAdClicked = { ad -> (ad as? Ad)?.let { lifecycleScope.launch { module.cdpTrackingUseCase.adClicked(it) } } },
            openThingProfile = { id -> (id as? String)?.toLongOrNull()?.let(host::showUserDetails) },
            openSessionDetails = { id -> (id as? String)?.let(host::openSessionDetails) },
            openLink = { url, _ -> (url as? String)?.let(host::openLink) },
            onItemClicked = { user -> user.id?.let(host::showUserDetails) },
        )
        val theme = module.containerRepository.getContainer().value?.theme
        // ColorUtils parses each theme colour, and the results reach the adapter before the
        // RecyclerView is given it.
        adapter.updateColors(
            ColorUtils.parseColor(theme?.backgroundColor),
            ColorUtils.parseColor(theme?.quaternaryColor),
            ColorUtils.parseColor(theme?.primaryColor),
            ColorUtils.parseColor(theme?.textColor),
            ColorUtils.parseColor(theme?.tertiaryColor),
            ColorUtils.parseColor(theme?.secondaryTextColor)
        )
        view.findViewById<RecyclerView>(R.id.nativeList).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // A missing URL becomes the empty string, so the paging source then requests only the page
        // query.
        val url = args.getString(ARGS_URL).orEmpty()
        // The ads are loaded in their own coroutine, so the list below does not wait for them and
        // may appear first.
        viewLifecycleOwner.lifecycleScope.launch {
            module.containerRepository.fetchContainer()?.id?.let { AdManager.load(module.adService, it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels submitting an older PagingData when a newer one arrives; 20 is
            // the page size requested from Paging.
            Pager(PagingConfig(pageSize = 20)) { NativeListPagingSource(module.apiService, url) }.flow.collectLatest(adapter::submitData)
        }
    }

    companion object {
        private const val ARGS_URL = "ARGS_URL"
        private const val ARGS_EXHIBITOR_LAYOUT = "ARGS_EXHIBITOR_LAYOUT"
        private const val ARGS_SHOW_ICONS = "ARGS_SHOW_ICONS"

        /**
         * Builds the fragment with its URL and layout flags stored under the keys above, where
         * onViewCreated reads them.
         */
        fun newInstance(url: String, exhibitorLayout: Boolean, showIcons: Boolean) = NativeListFragment().apply {
            arguments = bundleOf(ARGS_URL to url, ARGS_EXHIBITOR_LAYOUT to exhibitorLayout, ARGS_SHOW_ICONS to showIcons)
        }
    }
}
