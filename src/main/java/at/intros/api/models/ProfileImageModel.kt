package at.intros.api.models

/** The user's picture, and the colours of the placeholder shown without one. */
data class ProfileImageModel(val imageUrl: String?, val emptyImageTint: Int, val emptyImageBackgroundColor: Int)
