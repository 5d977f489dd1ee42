package app.image

/**
 * Represents the fit type for image resizing.
 * Uses sealed class pattern - provides compile-time safety
  */
sealed class FitType(val name: String) {
    /**
     * Contain fit type - image is fitted within the container, maintaining aspect ratio
     */
    data object Contain : FitType("contain")
    
    /**
     * Cover fit type - image covers the container, may be cropped to maintain aspect ratio
     */
    data object Cover : FitType("cover")
}
