package app.image

/** How a loaded image is cropped, scaled or rounded. */
enum class ImageTransform {
    NONE,
    CIRCLE,
    ROUND_CORNERS,
    ROUND_CORNERS_BIG,
    TOP_ROUND_CORNERS,
    CENTER_CROP,
    FIT_CENTER,
}

/** The scale types are image transforms. */
typealias ImageScaleType = ImageTransform
