/*
 * Shows agenda items as banner rows with an image, title, description and tinted icon, and reports
 * a tapped row's item to onItemClick. onCreateViewHolder hands the adapter's colours to a new
 * holder, whose init styles the views and sets the single click listener. onBindViewHolder calls
 * bindItem, which fills the row and then stores the item as the root view's tag under
 * R.id.key_agenda_item. The listener reads that tag at tap time, so a recycled row reports the
 * item it was last bound to.
 */
package app.feed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BannerItemBinding
import app.image.ImageLoader
import app.image.ImageScaleType
import model.AgendaItem
import ui.FontApplier as FontUtil
import ui.ViewStyles
import app.util.ViewUtils
import com.networkr.App
import com.networkr.R
import kotlin.math.roundToInt

class BannerBlockAdapter internal constructor(
        private val items: List<AgendaItem>,
        private val placeholderColor: Int?,
        private val titleColor: Int,
        private val descriptionColor: Int,
        private val iconTint: Int,
        private val onItemClick: (AgendaItem) -> Unit) : RecyclerView.Adapter<BannerBlockAdapter.BannerViewHolder>() {

        /**
         * Everything that is the same for every row (font, colours, icon tint, click listener) is
         * set once in init, so bind only changes per-item content. placeholderColor is read from
         * the enclosing adapter.
         */
        inner class BannerViewHolder(val binding: BannerItemBinding,
                                 titleColor: Int,
                                 descriptionColor: Int,
                                 iconTint: Int,
                                 private val onItemClick: (AgendaItem) -> Unit)
        : RecyclerView.ViewHolder(binding.root) {

        private fun dispatchClick(holder: BannerViewHolder, view: View) {
            // Without an AgendaItem tag on the root view, the tap is dropped.
            val item = view.getTag(R.id.key_agenda_item) as? AgendaItem ?: return
            holder.onItemClick(item)
        }

        init {
            FontUtil.applyFont(App.instance.bodyFont, binding.textDescription, binding.textTitle)
            binding.textTitle.setTextColor(titleColor)
            binding.textDescription.setTextColor(descriptionColor)
            ViewStyles.applyTint(iconTint, binding.icon)
            binding.root.setOnClickListener { view: View -> dispatchClick(this, view) }
        }

        fun bind(item: AgendaItem) {
            val itemWidth = binding.imageView.context.resources
                    .getDimensionPixelSize(R.dimen.agenda_item_width)
            // 375/187 is about 2.005, so the image is wider than the item dimension: 200 px gives
            // round(401.07) = 401 px.
            val imageWidth = (itemWidth * BANNER_IMAGE_WIDTH_RATIO).roundToInt()
            binding.imageView.layoutParams.width = imageWidth
            // 375 and 187 match the pair in BANNER_IMAGE_WIDTH_RATIO.
            ImageLoader.loadImage(
                    binding.imageView,
                    item.imageUrl,
                    placeholderColor,
                    ImageScaleType.FIT_CENTER,
                    375,
                    187)
            binding.imageView.contentDescription = "imageForBannerItem" + item.id
            binding.textTitle.setText(item.title)
            binding.textTitle.contentDescription = "descriptionForBannerItem" + item.id
            binding.textDescription.setText(item.description)
        }
    }

    fun bindItem(holder: BannerViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.binding.root.setTag(R.id.key_agenda_item, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = BannerItemBinding
                .inflate(ViewUtils.layoutInflater(parent), parent, false)
        return BannerViewHolder(binding, titleColor, descriptionColor, iconTint, onItemClick)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        bindItem(holder, position)
    }

    companion object {
        private const val BANNER_IMAGE_WIDTH_RATIO = 375.0 / 187.0
    }
}
