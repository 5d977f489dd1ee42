/*
 * Shows agenda items as small banner rows: an image sized from the larger item dimension, a
 * summary line and a tinted icon, with taps reporting the row's item to onItemClick. Holders
 * receive the text colour and icon tint at creation and style the views once in init. bindItem
 * calls bind and then tags the root view with the item under R.id.key_agenda_item, which the
 * single click listener reads back at tap time.
 */
package app.feed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SmallBannerItemBinding
import app.image.ImageLoader
import app.image.ImageScaleType
import model.AgendaItem
import ui.FontApplier as FontUtil
import ui.ViewStyles
import app.util.ViewUtils
import com.networkr.App
import com.networkr.R
import kotlin.math.roundToInt

class SmallBannerAdapter internal constructor(
        private val items: List<AgendaItem>,
        private val placeholderColor: Int?,
        private val textColor: Int,
        private val iconTint: Int,
        private val onItemClick: (AgendaItem) -> Unit) : RecyclerView.Adapter<SmallBannerAdapter.SmallBannerViewHolder>() {
    /**
     * Only the description view gets the body font and text colour here; placeholderColor is read
     * from the enclosing adapter.
     */
    inner class SmallBannerViewHolder(val binding: SmallBannerItemBinding,
                                textColor: Int,
                                iconTint: Int,
                                private val onItemClick: (AgendaItem) -> Unit)
        : RecyclerView.ViewHolder(binding.root) {

        private fun dispatchClick(holder: SmallBannerViewHolder, view: View) {
            // Without an AgendaItem tag, the tap is dropped.
            val item = view.getTag(R.id.key_agenda_item) as? AgendaItem ?: return
            holder.onItemClick(item)
        }

        init {
            FontUtil.applyFont(App.instance.bodyFont, binding.textDescription)
            binding.textDescription.setTextColor(textColor)
            ViewStyles.applyTint(iconTint, binding.icon)
            binding.root.setOnClickListener { view: View -> dispatchClick(this, view) }
        }

        fun bind(item: AgendaItem) {
            val itemWidth = binding.imageView.context.resources
                    .getDimensionPixelSize(R.dimen.agenda_item_width_large)
            // 185/208 is about 0.889, so the image is narrower than agenda_item_width_large: 300
            // px gives round(266.8) = 267 px.
            val imageWidth = (itemWidth * SMALL_BANNER_IMAGE_WIDTH_RATIO).roundToInt()
            binding.imageView.layoutParams.width = imageWidth
            // 185 and 208 match the pair in SMALL_BANNER_IMAGE_WIDTH_RATIO.
            ImageLoader.loadImage(
                    binding.imageView,
                    item.imageUrl,
                    placeholderColor,
                    ImageScaleType.FIT_CENTER,
                    185,
                    208)
            // These descriptions use the same prefixes as BannerBlockAdapter, each joined with the
            // item id.
            binding.imageView.contentDescription = "imageForBannerItem" + item.id
            binding.textDescription.setText(item.summary)
            binding.textDescription.contentDescription = "descriptionForBannerItem" + item.id
        }
    }

    fun bindItem(holder: SmallBannerViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.binding.root.setTag(R.id.key_agenda_item, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmallBannerViewHolder {
        val binding = SmallBannerItemBinding
                .inflate(ViewUtils.layoutInflater(parent), parent, false)
        return SmallBannerViewHolder(binding, textColor, iconTint, onItemClick)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SmallBannerViewHolder, position: Int) {
        bindItem(holder, position)
    }

    companion object {
        private const val SMALL_BANNER_IMAGE_WIDTH_RATIO = 185.0 / 208.0
    }
}
