/*
 * Shows a fixed list of agenda items as a row of circular pictures, one tile per item. Each view
 * holder styles its tile once when created and sets one click listener. bind then swaps in the
 * item's image, content description and tag. The listener reads the item back from the tag at
 * click time, so a recycled tile reports the item it currently shows.
 */
package app.feed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProfileBlockBinding
import app.image.ImageLoader
import app.image.ImageScaleType
import app.image.ImageType
import app.util.ViewUtils
import com.networkr.R
import model.AgendaItem
import ui.ViewStyles

/**
 * The pictures of a home-feed profile row (users or items, pictures only). Clicks reach
 * onItemClick through the item stored on each tile's tag.
 */
class ProfileRowAdapter internal constructor(
    private val items: List<AgendaItem>,
    private val imageBackgroundColor: Int,
    private val iconTint: Int,
    private val backgroundColor: Int,
    private val borderColor: Int,
    private val onItemClick: (AgendaItem) -> Unit,
) : RecyclerView.Adapter<ProfileRowAdapter.ProfileRowViewHolder>() {

    inner class ProfileRowViewHolder(val binding: ProfileBlockBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Runs once per holder; these settings are the same for every item, so bind does not
         * repeat them.
         */
        init {
            binding.textTitle.visibility = View.GONE
            binding.root.setBackgroundColor(backgroundColor)
            ViewStyles.setStrokeColor(borderColor, binding.imageContainer.root)
            // A tile clicked before its first bind has no AgendaItem tag, so the as? cast gives
            // null and onItemClick is not called.
            binding.root.setOnClickListener { view -> (view.getTag(R.id.key_agenda_item) as? AgendaItem)?.let(onItemClick) }
        }

        fun bind(item: AgendaItem) {
            binding.imageContainer.root.contentDescription = "imageForProfileRow" + item.id
            // Uses profileImageUrl, falling back to imageUrl when that is null.
            ImageLoader.loadIcon(
                binding.imageContainer,
                item.profileImageUrl ?: item.imageUrl,
                ImageType.ProfilePictureHomeFeedBlockItem,
                iconTint,
                imageBackgroundColor,
                ImageScaleType.CIRCLE
            )
            // Replaced on every bind so the listener set in init reaches the item now shown.
            binding.root.setTag(R.id.key_agenda_item, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProfileRowViewHolder(ProfileBlockBinding.inflate(ViewUtils.layoutInflater(parent), parent, false))

    override fun onBindViewHolder(holder: ProfileRowViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}
