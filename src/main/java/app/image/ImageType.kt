package app.image

/** What an image shows, which sets its placeholder and size. */
enum class ImageType {
    LargePicture,
    SmallIcon,
    MediumIcon,
    ProfilePicture,
    ProfilePictureHomeFeedBlockItem,
    Icon40,
    LargeIcon,
    Icon62,
    QRCodeFullScreen,
}

/** The avatar sizes are image types. */
typealias AvatarSize = ImageType
