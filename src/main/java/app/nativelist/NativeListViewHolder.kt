/*
 * Provides the three holder kinds the native list adapter creates. Header and Profile receive
 * their colors in the constructor and apply them each time they are bound. Fonts, the badge text
 * and the click listener are set once in init. A Profile click reaches onItemClicked only after
 * the adapter has put the user on the root view's tag. BannerAdd only wraps the AdContainer's item
 * view and has no bind method.
 */
package app.nativelist

import ads.AdContainer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EventProgramHeaderBinding
import app.databinding.NativeListProfileItemBinding
import app.image.AvatarSize
import app.image.ImageLoader
import at.intros.api.models.NativeListModel
import com.networkr.App
import com.networkr.R
import app.util.ViewUtils
import localization.ChatUiStrings
import ui.FontApplier
import ui.ViewStyles.tintBackgrounds
import ui.ViewStyles.tintImages
import ui.ViewStyles.tintText
import util.applyBackground

sealed class NativeListViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * The colors are fixed for the holder's lifetime. New colors need a new holder.
     */
    data class Header(
        private val binding: EventProgramHeaderBinding,
        private val backgroundColor: Int,
        private val textColor: Int
    ) : NativeListViewHolder(binding.root) {

        companion object {
            const val SPACING_DP = 8
        }

        init {
            // Fonts are applied once at creation, because they do not depend on the bound item.
            val font = App.instance.boldTypeface
            FontApplier.applyFont(font, binding.headerText)
        }

        /**
         * The content description joins the resource string and the raw title, so a blank title
         * such as "  " gives that prefix followed by the spaces. The visible text becomes "None"
         * in that case. Returns the binding.
         */
        fun bindTitle(title: String): EventProgramHeaderBinding = binding.apply {
            itemView.contentDescription =
                "${ContextCompat.getString(itemView.context, R.string.NativeListItemHeader)}${title}"
            headerText.text = when {
                title.isBlank() -> "None"
                else -> title
            }
            headerText.applyBackground(backgroundColor)
            headerText.setTextColor(textColor)
        }
    }

    data class Profile(
        val binding: NativeListProfileItemBinding,
        private val backgroundColor: Int,
        private val textColor: Int,
        private val backgroundHighContrast10Color: Int,
        private val textIconOpacity50Color: Int,
        private val translation: ChatUiStrings?,
        private val isExhibitorLayout: Boolean,
        private val shouldShowProfileIcon: Boolean,
        private val onItemClicked: (NativeListModel.NativeListUser) -> kotlin.Unit,
    ) : NativeListViewHolder(binding.root) {

        init {
            val font = App.instance.boldTypeface
            FontApplier.applyFont(font,
                binding.featuredBadge,
                binding.name
            )
            FontApplier.applyFont(App.instance.regularTypeface, binding.location)
            binding.apply {
                // With a null translation the badge text is set to null.
                featuredBadge.text = translation?.featuredBadgeText()
                // A single listener serves every user the holder shows. If the tag holds no
                // NativeListUser, a click does nothing.
                itemView.setOnClickListener { view ->
                    (view.getTag(R.id.listUserKey) as? NativeListModel.NativeListUser)
                        ?.let { user -> onItemClicked(user) }
                }
            }
        }

        private fun setContentDescriptions(user: NativeListModel.NativeListUser) = binding.apply {
            // Each description is a resource string followed by the user id. For id 42, every
            // view's description ends in "42", which lets the rows be told apart.
            itemView.contentDescription = "${ContextCompat.getString(itemView.context, R.string.NativeListLine)}${user.id}"
            profileIcon.iconImage.contentDescription = "${ContextCompat.getString(itemView.context, R.string.NativeListLineProfileView)}${user.id}"
            profileIcon.avatarBadge.contentDescription = "${ContextCompat.getString(itemView.context, R.string.NativeListLineAvatar)}${user.id}"
            name.contentDescription = "${ContextCompat.getString(itemView.context, R.string.NativeListLineName)}${user.id}"
            featuredBadge.contentDescription = "${ContextCompat.getString(itemView.context, R.string.NativeListLineFeatured)}${user.id}"
            location.contentDescription = "${ContextCompat.getString(itemView.context, R.string.NativeListLineLocation)}${user.id}"
            headline.contentDescription = "${ContextCompat.getString(itemView.context, R.string.NativeListLineHeadline)}${user.id}"
            background.contentDescription = "${ContextCompat.getString(itemView.context, R.string.NativeListLineBackground)}${user.id}"
        }

        /**
         * Runs at the end of each bind, so every bind resets the row to the holder's colors.
         */
        private fun applyColors() = binding.apply {
            itemView.setBackgroundColor(backgroundColor)
            tintText(textColor, name, featuredBadge, location, headline)
            tintImages(textColor, background)
            ViewUtils.applyBadgeStyle(featuredBadge, textColor)
            tintBackgrounds(backgroundHighContrast10Color, separator)
        }

        fun bindUser(item: NativeListModel.NativeListUser, neighborHasHeader: Boolean) = binding.apply {
            setContentDescriptions(item)
            // A null isPromoted counts as not promoted and hides the badge.
            featuredBadge.visibility = if (item.isPromoted == true) View.VISIBLE else View.GONE
            name.text = item.name
            name.visibility = if (item.name.isNullOrBlank()) View.GONE else View.VISIBLE
            location.text = item.defaultMeetingLocation
            // The location shows only in the exhibitor layout, whatever its value, even when it is
            // empty.
            location.visibility = if (isExhibitorLayout) View.VISIBLE else View.GONE
            headline.text = item.headline
            headline.visibility = if (item.headline.isNullOrBlank()) View.GONE else View.VISIBLE
            
            profileIcon.root.visibility = if (shouldShowProfileIcon) View.VISIBLE else View.GONE
            // The icon is loaded even when the icon view is hidden. The opacity color is passed as
            // color and the high-contrast color as icon.
            ImageLoader.loadIcon(
                iconBinding = profileIcon,
                url = item.pictureUrl,
                imageType = AvatarSize.LargeIcon,
                color = textIconOpacity50Color,
                icon = backgroundHighContrast10Color,
            )

            // The separator is hidden when the row directly follows a header.
            separator.visibility = if (neighborHasHeader) {
                View.GONE
            } else {
                View.VISIBLE
            }
            applyColors()
        }
    }

    /**
     * Has no binding step. The AdContainer gets its content through AdManager registration in the
     * adapter.
     */
    data class BannerAdd(
        private val adViewHolder: AdContainer,
    ) : NativeListViewHolder(adViewHolder.itemView)

}
