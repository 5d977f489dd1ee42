/*
 * Maps an ImageType or a numeric icon size to the drawable shown as a placeholder, and any
 * unmatched value falls back to ic_photo. ImageLoader's createTintedPlaceholder uses the type
 * mapping.
 */
package app.image

import androidx.annotation.DrawableRes
import com.networkr.R

/**
 * Mapping of image types and icon sizes to placeholder drawables
 */
object ImageResourceMapper {
    @DrawableRes
    fun imageTypeToResource(imageType: ImageType): Int {
        return when (imageType) {
            ImageType.SmallIcon -> R.drawable.ic_group
            ImageType.MediumIcon -> R.drawable.ic_person
            ImageType.ProfilePicture -> R.drawable.ic_profile_small
            ImageType.ProfilePictureHomeFeedBlockItem -> R.drawable.ic_profile_small
            ImageType.Icon40 -> R.drawable.ic_person_card
            ImageType.LargeIcon -> R.drawable.ic_group_large
            ImageType.Icon62 -> R.drawable.ic_person_large
            else -> R.drawable.ic_photo
        }
    }

    /**
     * Sizes 64 and 62 share a drawable, and any size not listed, such as 56, gets the generic
     * photo.
     */
    @DrawableRes
    fun iconSizeToResource(iconSize: Int): Int {
        return when (iconSize) {
            24 -> R.drawable.ic_group
            32 -> R.drawable.ic_person
            40 -> R.drawable.ic_person_card
            48 -> R.drawable.ic_group_large
            64, 62 -> R.drawable.ic_person_large
            88 -> R.drawable.ic_profile_small
            else -> R.drawable.ic_photo
        }
    }
}
