/*
 * Shows paged NativeListModel items in a RecyclerView as ad banners, section headers or profile
 * rows. getItemViewType maps each item to a type number, onCreateViewHolder builds the matching
 * holder from the stored colors and constructor callbacks, and onBindViewHolder hands off to
 * bindItem, which casts the item and fills the holder. The colors are adapter state set through
 * updateColors. Because holders copy them only when created, updateColors has to rebuild holders,
 * using the RecyclerView recorded while the adapter is attached. clearItems replaces the paged
 * data with an empty PagingData.
 */
package app.nativelist

import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import ads.AdContainer
import ads.AdManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EventProgramHeaderBinding
import app.databinding.NativeListProfileItemBinding
import at.intros.api.models.AdLocation
import at.intros.api.models.NativeListModel
import com.networkr.R
import com.networkr.ui.main.other.bannerAd.BannerAdView
import localization.ChatUiStrings
import util.rebuildHolders

/**
 * The ad callbacks go only to banner views. translation, the two flags and onItemClicked go only
 * to profile holders.
 */
class NativeListAdapter(
    private val translation: ChatUiStrings?,
    private val isExhibitorLayout: Boolean,
    private val shouldShowProfileIcon: Boolean,
    private val getNextAd: (Any?) -> Unit,
    private val logAdClicked: (Any?) -> Unit,
    private val openThingProfile: (Any?) -> Unit,
    private val openSessionDetails: (Any?) -> Unit,
    private val openLink: (Any?, Any?) -> Unit,
    private val onItemClicked: (NativeListModel.NativeListUser) -> Unit
) : PagingDataAdapter<NativeListModel, NativeListViewHolder>(DiffCallback) {

    companion object {
        const val SPACING_DP = 8
    }

    // Colors handed to newly created view holders
    private var profileBackgroundColor: Int = 0
    /**
     * Like the other color fields, this stays 0 until updateColors runs, so holders created before
     * that call get 0 for every color.
     */
    private var profileTextColor: Int = 0
    private var headerBackgroundColor: Int = 0
    private var headerTextColor: Int = 0
    private var profileHighContrastColor: Int = 0
    private var profileOpacityColor: Int = 0

    // Submits an empty page list bound to the given lifecycle
    fun clearItems(lifecycle: Lifecycle) {
        // submitData with a lifecycle hands the empty PagingData to the paging differ, which
        // applies it within that lifecycle's scope. notifyDataSetChanged then asks the list to
        // rebind its rows.
        submitData(lifecycle, PagingData.empty())
        notifyDataSetChanged()
    }

    /**
     * If the item at the position is null (a placeholder) or is not the model type the holder
     * expects, the holder is left unchanged. Banner holders are never bound here.
     */
    fun bindItem(holder: NativeListViewHolder, position: Int) {
        when {
            holder is NativeListViewHolder.Profile -> {
                val item = getItem(position) as? NativeListModel.NativeListUser
                item?.let {
                    // Holders are reused, so the user is stored on the root view's tag. The click
                    // listener set in Profile's init reads the current user from this tag.
                    holder.binding.root.setTag(R.id.listUserKey, it)
                    // Example: a header at position 2 makes row 3 true, which hides its separator.
                    // Position 0 is always false.
                    val neighborHasHeader = position > 0 && getItem(position - 1) is NativeListModel.NativeListHeader
                    holder.bindUser(it, neighborHasHeader)
                }
            }
            holder is NativeListViewHolder.Header -> {
                val item = getItem(position) as? NativeListModel.NativeListHeader
                item?.let {
                    holder.bindTitle(it.title)
                }
            }
        }
    }

    /**
     * Colors are copied into each holder when it is created; updateColors has the list build its
     * holders again.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeListViewHolder {
        // These type numbers must match the ones returned by getItemViewType.
        return when (viewType) {
            0 -> {
                // The banner takes headerBackgroundColor as its background, so it changes with the
                // header color.
                val view = BannerAdView(
                    getNextAd = getNextAd,
                    logAdClicked = logAdClicked,
                    openThingProfileById = openThingProfile,
                    openSessionDetailsById = openSessionDetails,
                    openLink = openLink,
                    context = parent.context,
                    backgroundColor = headerBackgroundColor
                )

                view.contentDescription = ContextCompat.getString(view.context, R.string.NativeListAdsView)

                val adBackgroundColor = R.color.NativeListAdsAddBackground
                val location = AdLocation.LISTS
                // The view is registered with AdManager under the LISTS location and then wrapped
                // in an AdContainer whose background comes from a color resource.
                AdManager.register(location, view)
                val adHolder = AdContainer(view, location)
                adHolder.setBackgroundColorRes(adBackgroundColor)
                NativeListViewHolder.BannerAdd(adHolder)
            }
            1 -> {
                NativeListViewHolder.Header(
                    binding = EventProgramHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    backgroundColor = headerBackgroundColor,
                    textColor = headerTextColor
                )
            }
            else -> {
                // Type 2, and any other number, builds a profile row holder.
                NativeListViewHolder.Profile(
                    binding = NativeListProfileItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    backgroundColor = profileBackgroundColor,
                    textColor = profileTextColor,
                    backgroundHighContrast10Color = profileHighContrastColor,
                    textIconOpacity50Color = profileOpacityColor,
                    translation = translation,
                    isExhibitorLayout = isExhibitorLayout,
                    shouldShowProfileIcon = shouldShowProfileIcon,
                    onItemClicked = onItemClicked
                )
            }
        }
    }

    // Sets the colors applied to the list items
    fun updateColors(
        profileBg: Int,
        profileText: Int,
        headerBg: Int,
        headerText: Int,
        profileHighContrast: Int,
        profileOpacity: Int
    ) {
        profileBackgroundColor = profileBg
        profileTextColor = profileText
        headerBackgroundColor = headerBg
        headerTextColor = headerText
        profileHighContrastColor = profileHighContrast
        profileOpacityColor = profileOpacity
        // Holders take the colors when they are created, so the list builds its holders again.
        recyclerView?.rebuildHolders() ?: notifyDataSetChanged()
    }

    /** The list this adapter is shown in. */
    private var recyclerView: RecyclerView? = null

    /**
     * The stored list is what lets updateColors call rebuildHolders.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Once detached, updateColors falls back to notifyDataSetChanged.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    // 0: ad banner, 1: section header, 2: profile row
    override fun getItemViewType(position: Int): Int {
        // A null placeholder falls to the else branch and gets profile type 2.
        return when (getItem(position)) {
            is NativeListModel.NativeListAdd -> 0
            is NativeListModel.NativeListHeader -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: NativeListViewHolder, position: Int) {
        bindItem(holder, position)
    }

    object DiffCallback : DiffUtil.ItemCallback<NativeListModel>() {
        override fun areItemsTheSame(oldItem: NativeListModel, newItem: NativeListModel): Boolean {
            // Identity here is plain equality of the two models.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: NativeListModel, newItem: NativeListModel): Boolean {
            // User contents are compared only by id and name, and header contents only by title.
            // Any other pairing, including two ads, counts as changed, so those rows are rebound.
            return when {
                oldItem is NativeListModel.NativeListUser && newItem is NativeListModel.NativeListUser ->
                    oldItem.id == newItem.id && oldItem.name == newItem.name
                oldItem is NativeListModel.NativeListHeader && newItem is NativeListModel.NativeListHeader ->
                    oldItem.title == newItem.title
                else -> false
            }
        }
    }
}
