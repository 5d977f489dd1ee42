/*
 * Converts between dp and pixels using the system display density, read afresh on each call, and
 * gives the screen width in pixels.
 */
package util

import android.content.res.Resources
import kotlin.math.roundToInt

/** Converts density-independent pixels of the device's screen. */
object DimensionUtils {
    private val density get() = Resources.getSystem().displayMetrics.density

    /**
     * Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25, which gives 8.
     */
    fun dpToPx(dp: Int): Int = (dp * density).roundToInt()

    fun dp(value: Int): Int = dpToPx(value)

    fun Int.toPx(): Int = dpToPx(this)

    fun Float.toPx(): Float = this * density

    fun pxToDp(px: Int): Int = (px / density).roundToInt()

    fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
