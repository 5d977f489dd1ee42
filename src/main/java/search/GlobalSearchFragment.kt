/*
 * Each edit cancels the running search, then either empties the list or starts a new pager over
 * the selected event. Results fill one adapter whose callbacks open user or session details
 * through the host activity and format session times.
 */
package search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.meeting.ui.BaseFragment
import com.networkr.App
import com.networkr.R
import com.networkr.ui.main.MainFragmentActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import util.ColorUtils

/**
 * Search of the event's people and sessions as the user types; clearing empties the results.
 */
class GlobalSearchFragment : BaseFragment() {

    /**
     * Kept so that the next edit can cancel it, which stops an older query's pages from reaching
     * the adapter.
     */
    private var search: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_global_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val module = App.instance.module
        // The cast needs the host to be MainFragmentActivity; any other activity throws here.
        val host = activity as MainFragmentActivity
        val times = module.timeDateRepository
        val adapter = GlobalSearchAdapter(
            { user -> user.id?.let(host::showUserDetails) },
            { session -> session.id?.let(host::openSessionDetails) },
            { session -> session.dateStart?.let(times::formatTime).orEmpty() },
            { session -> session.dateStart?.let(times::formatDate).orEmpty() },
        )
        // Read once, so a theme that arrives later does not recolour the list until the view is
        // created again.
        val theme = module.containerRepository.getContainer().value?.theme
        adapter.setColors(
            ColorUtils.parseColor(theme?.backgroundColor),
            ColorUtils.parseColor(theme?.tertiaryColor),
            ColorUtils.parseColor(theme?.secondaryTextColor),
            ColorUtils.parseColor(theme?.quaternaryColor)
        )
        view.findViewById<RecyclerView>(R.id.searchResults).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val input = view.findViewById<EditText>(R.id.searchInput)
        input.doAfterTextChanged { text ->
            search?.cancel()
            val containerId = module.containerRepository.getContainer().value?.id
            // Blank text, or no selected event yet, clears the list; for example, typing "a" and
            // deleting it leaves it empty.
            if (text.isNullOrBlank() || containerId == null) {
                adapter.clearItems(viewLifecycleOwner.lifecycle)
                return@doAfterTextChanged
            }
            val pager = Pager(PagingConfig(pageSize = 20)) {
                GlobalSearchPagingSource(module.thingService, module.apiService, containerId, text.toString())
            }
            // The job ends with the view's lifecycle, and collectLatest hands each new paging
            // snapshot to the adapter.
            search = viewLifecycleOwner.lifecycleScope.launch { pager.flow.collectLatest(adapter::submitData) }
        }
        // Setting empty text fires the listener above, which clears the results.
        view.findViewById<View>(R.id.searchClear).setOnClickListener { input.setText("") }
    }
}
