package app.util

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import androidx.core.widget.TextViewCompat
import ui.ViewStyles

/** Small view helpers shared by the lists. */
object ViewUtils {

    fun layoutInflater(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)

    fun setCardColor(view: View, color: Int) =
        if (view is CardView) view.setCardBackgroundColor(color) else view.setBackgroundColor(color)

    /** A vertical gradient from the start colour to the end colour. */
    fun applyBackgroundTint(view: View, startColor: Int, endColor: Int) {
        view.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor))
    }

    fun applyBackgroundColor(view: View, color: Int) = view.setBackgroundColor(color)

    fun applyTextColor(view: TextView, color: Int) = view.setTextColor(color)

    fun tintTextView(view: TextView, color: Int) = view.setTextColor(color)

    fun tintProgress(view: ProgressBar, color: Int) {
        view.indeterminateTintList = ColorStateList.valueOf(color)
        view.progressTintList = ColorStateList.valueOf(color)
    }

    /** Tints the compound drawables of a text view, such as a location pin. */
    fun applyDrawableTint(view: TextView, color: Int) =
        TextViewCompat.setCompoundDrawableTintList(view, ColorStateList.valueOf(color))

    /** A badge: white text on a rounded fill of the colour. */
    fun applyBadgeStyle(view: TextView, color: Int) {
        view.background = ViewStyles.rounded(color, color)
        view.setTextColor(0xFFFFFFFF.toInt())
    }

    /** A tag: the colour's text on a rounded fill of the colour at the given opacity. */
    fun applyTagStyle(view: TextView, color: Int, alpha: Float) {
        val fill = ColorUtils.setAlphaComponent(color, (alpha * 255).toInt())
        view.background = ViewStyles.rounded(fill, fill)
        view.setTextColor(color)
    }

    /** An outlined label, filled with the fill colour at the given opacity when there is one. */
    fun applyOutlineBackground(view: TextView, strokeColor: Int, fillColor: Int?, alpha: Float) {
        val fill = fillColor?.let { ColorUtils.setAlphaComponent(it, (alpha * 255).toInt()) } ?: 0
        view.background = ViewStyles.rounded(fill, strokeColor)
    }

    fun setStrokeColor(view: View, color: Int) = ViewStyles.setStrokeColor(color, view)

    /** A rounded outline of the given width around the view. */
    fun setBorder(view: View, color: Int, width: Int) {
        view.background = ViewStyles.rounded(0, color).apply { setStroke(width, color) }
    }

}
