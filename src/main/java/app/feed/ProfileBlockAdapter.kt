/*
 * Shows agenda items as profile blocks, each a profile picture with or without the profile name,
 * chosen by the item's type. Each holder gets the adapter's colours at creation, and init sets the
 * name's font and colour and one click listener. bindItem fills the block through bind and then
 * tags the root with the item under R.id.key_agenda_item. The listener reads that tag, so a tap
 * sends the currently bound item to onItemClick.
 */
package app.feed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProfileBlockBinding
import app.image.ImageLoader
import app.image.ImageScaleType
import app.image.ImageType
import model.AgendaItem
import ui.FontApplier as FontUtil
import app.util.ViewUtils
import com.networkr.App
import com.networkr.R

class ProfileBlockAdapter internal constructor(
        private val items: List<AgendaItem>,
        private val imageColor: Int,
        private val textColor: Int,
        private val placeholderColor: Int,
        private val onItemClick: (AgendaItem) -> Unit) : RecyclerView.Adapter<ProfileBlockAdapter.ProfileBlockViewHolder>() {

    /**
     * imageColor is kept for the image loads in bind, while placeholderColor comes from the
     * enclosing adapter; textColor is used only in init.
     */
    inner class ProfileBlockViewHolder(val binding: ProfileBlockBinding,
                                       private val imageColor: Int,
                                       textColor: Int,
                                       private val onItemClick: (AgendaItem) -> Unit)
        : RecyclerView.ViewHolder(binding.root) {

        private fun dispatchClick(holder: ProfileBlockViewHolder, view: View) {
            // Without an AgendaItem tag, the tap is ignored.
            val item = view.getTag(R.id.key_agenda_item) as? AgendaItem ?: return
            holder.onItemClick(item)
        }

        init {
            FontUtil.applyFont(App.instance.bodyFont, binding.textTitle) // name
            binding.textTitle.setTextColor(textColor)
            binding.root.setOnClickListener { view: View -> dispatchClick(this, view) }
        }

        fun bind(item: AgendaItem) {
            binding.imageContainer.root.contentDescription = "imageForProfileBlock" + item.id
            // Both branches load the same profile image and differ only in whether the name is
            // shown. Each branch sets the title's visibility because a recycled holder may still
            // carry the other state. An item of neither type changes only the image description.
            if (item.isCompanyImageAndDescription()) {
                ImageLoader.loadIcon(
                        binding.imageContainer, // image
                        item.profileImageUrl,
                        ImageType.ProfilePicture,
                        placeholderColor,
                        imageColor,
                        ImageScaleType.CENTER_CROP)
                binding.textTitle.visibility = View.VISIBLE
                binding.textTitle.contentDescription = "titleForProfileBlock" + item.id
                binding.textTitle.setText(item.profileName)
            } else if (item.isCompanyImageOnly()) {
                ImageLoader.loadIcon(
                        binding.imageContainer, // image
                        item.profileImageUrl,
                        ImageType.ProfilePicture,
                        placeholderColor,
                        imageColor,
                        ImageScaleType.CENTER_CROP
                )
                binding.textTitle.visibility = View.GONE
            }
        }
    }

    fun bindItem(holder: ProfileBlockViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.binding.root.setTag(R.id.key_agenda_item, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileBlockViewHolder {
        val binding = ProfileBlockBinding
                .inflate(ViewUtils.layoutInflater(parent), parent, false)
        return ProfileBlockViewHolder(binding, imageColor, textColor, onItemClick)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ProfileBlockViewHolder, position: Int) {
        bindItem(holder, position)
    }

}
