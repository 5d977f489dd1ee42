package app.image

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Typeface span that applies the given [Typeface], faking bold and italic
 * where the paint's previous style had them but the new typeface does not.
 */
class CustomTypefaceSpan(family: String?, newType: Typeface) : TypefaceSpan(family) {
    private val typeface: Typeface = newType

    override fun updateDrawState(ds: TextPaint) {
        applyStyle(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyStyle(paint, typeface)
    }

    companion object {
        private fun applyStyle(paint: Paint, type: Typeface) {
            // A paint with no typeface counts as normal style (0).
            val oldStyle = paint.typeface?.style ?: 0
            // These are styles the old typeface had but the new one lacks. For old BOLD_ITALIC (3)
            // and new ITALIC (2), 3 and not 2 = 1, so only bold is faked.
            val fakeStyle = oldStyle and type.style.inv()
            if (fakeStyle and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fakeStyle and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = type
        }
    }
}
