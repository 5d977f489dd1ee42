/*
 * Shows agenda items as link cards whose layout depends on the item's type: either an icon with a
 * title, or a background image under a translucent tint with a title. Each holder gets the
 * adapter's colours at creation, and its init colours the card, icon container, icon and title and
 * sets the click listener. bindItem fills the card through bind and then tags the root view with
 * the item under R.id.key_agenda_item. The listener reads that tag back, so a tap sends the item
 * currently shown to onItemClick.
 */
package app.feed

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LinkBlockBinding
import app.image.ImageLoader
import app.image.ImageScaleType
import app.image.ImageType
import model.AgendaItem
import ui.FontApplier as FontUtil
import app.util.ViewUtils
import com.networkr.App
import com.networkr.R

class LinkBlockAdapter internal constructor(
        private val items: List<AgendaItem>,
        private val backgroundColor: Int,
        private val iconTint: Int,
        private val textColor: Int,
        private val onItemClick: (AgendaItem) -> Unit) : RecyclerView.Adapter<LinkBlockAdapter.LinkViewHolder>() {

        /**
         * backgroundColor and iconTint are kept because bind passes them to every image load;
         * textColor is only needed in init.
         */
        inner class LinkViewHolder(
            val binding: LinkBlockBinding,
            private val backgroundColor: Int,
            private val iconTint: Int,
            textColor: Int,
            private val onItemClick: (AgendaItem) -> Unit)
    : RecyclerView.ViewHolder(binding.root) {

        private fun dispatchClick(holder: LinkViewHolder, view: View) {
            // An untagged root, or a tag that is not an AgendaItem, drops the tap.
            val item = view.getTag(R.id.key_agenda_item) as? AgendaItem ?: return
            holder.onItemClick(item)
        }

        init {
            FontUtil.applyFont(App.instance.bodyFont, binding.textTitle)
            binding.card.setCardBackgroundColor(backgroundColor)
            ViewUtils.setCardColor(binding.imageIconContainer.root, backgroundColor)
            binding.imageIconContainer.iconImage.setColorFilter(iconTint)
            binding.textTitle.setTextColor(textColor)
            binding.root.setOnClickListener { view: View -> dispatchClick(this, view) }
        }

        /**
         * Holders are recycled across item types, so each branch sets the visibility of both
         * containers and the title itself. A new branch must do the same, or it may show views
         * left over from an earlier item.
         */
        fun bind(item: AgendaItem) {
            binding.textTitle.contentDescription = "titleForLink" + item.id
            if (item.isIconOnly()) {
                // Colour 0 is fully transparent, which clears the icon's category background.
                binding.imageIconContainer.categoryBackground.setBackgroundColor(0)
                binding.imageBackgroundContainer.root.visibility = View.GONE
                binding.imageIconContainer.root.visibility = View.VISIBLE
                binding.textTitle.visibility = View.VISIBLE
                ImageLoader.loadIcon(
                        binding.imageIconContainer, // icon
                        item.iconUrl,
                        ImageType.MediumIcon,
                        iconTint,
                        backgroundColor,
                        ImageScaleType.CENTER_CROP)
                binding.imageIconContainer.root.contentDescription = "imageForLink" + item.id
                // The icon's colour filter is set to iconTint again after the load, matching init.
                binding.imageIconContainer.iconImage.setColorFilter(iconTint)
                binding.textTitle.setText(item.linkText)
            } else if (item.isImageOnly()) {
                binding.imageBackgroundContainer.root.visibility = View.VISIBLE
                binding.imageIconContainer.root.visibility = View.GONE
                binding.textTitle.visibility = View.VISIBLE
                binding.imageBackgroundContainer.imageGradient.visibility = View.VISIBLE
                // setAlphaComponent swaps the alpha of backgroundColor for 177 of 255, about 69%
                // opaque, and the gradient is tinted with that colour.
                ViewUtils.applyBackgroundTint(binding.imageBackgroundContainer.imageGradient, 0, ColorUtils.setAlphaComponent(backgroundColor, 177))
                ImageLoader.loadIcon(
                        binding.imageBackgroundContainer, // image
                        item.imageUrl,
                        ImageType.MediumIcon,
                        iconTint,
                        backgroundColor,
                        ImageScaleType.CENTER_CROP)
                binding.imageBackgroundContainer.root.contentDescription = "imageForLink" + item.id
                binding.textTitle.setText(item.linkText)
            } else {
                binding.imageIconContainer.categoryBackground.setBackgroundColor(0)
                binding.imageBackgroundContainer.root.visibility = View.GONE
                binding.imageIconContainer.root.visibility = View.VISIBLE
                binding.textTitle.visibility = View.VISIBLE
                ImageLoader.loadIcon(
                        binding.imageIconContainer, // icon
                        item.iconUrl,
                        ImageType.MediumIcon,
                        iconTint,
                        backgroundColor,
                        ImageScaleType.CENTER_CROP
                )
                binding.imageIconContainer.root.contentDescription = "imageForLink" + item.id
                binding.textTitle.setText(item.linkText)
            }
        }
    }

    fun bindItem(holder: LinkViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.binding.root.setTag(R.id.key_agenda_item, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder {
        val binding = LinkBlockBinding
                .inflate(ViewUtils.layoutInflater(parent), parent, false)
        return LinkViewHolder(binding, backgroundColor, iconTint, textColor, onItemClick)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
