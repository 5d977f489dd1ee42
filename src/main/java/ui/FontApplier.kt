package ui

import android.graphics.Typeface
import android.widget.TextView

/** Sets a typeface on text views; a null typeface leaves them as they are. */
object FontApplier {

    fun applyFont(font: Typeface?, vararg views: TextView) {
        if (font != null) views.forEach { it.typeface = font }
    }

    fun apply(typeface: Typeface?, vararg textViews: TextView) = applyFont(typeface, *textViews)

    fun applyTypeface(typeface: Typeface?, vararg views: TextView) = applyFont(typeface, *views)

    fun setTypeface(typeface: Typeface?, vararg views: TextView) = applyFont(typeface, *views)
}
