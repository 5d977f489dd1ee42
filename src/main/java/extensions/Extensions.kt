package extensions

import android.graphics.drawable.GradientDrawable
import android.util.Base64
import android.view.View
import androidx.core.graphics.ColorUtils

/** Base64 of the text's UTF-8 bytes, on one line, so it can stand in a URL path. */
fun encodeBase64(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

/** Paints the view with a round gradient from the colour to a lighter shade of it. */
fun View.setCategoryGradient(color: Int) {
    background = GradientDrawable(
        GradientDrawable.Orientation.TL_BR,
        intArrayOf(color, ColorUtils.blendARGB(color, android.graphics.Color.WHITE, 0.3f))
    ).apply { shape = GradientDrawable.OVAL }
}
