package ui

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import androidx.core.graphics.ColorUtils
import com.google.android.material.card.MaterialCardView
import util.DimensionUtils

/**
 * Colours views with the event's theme. [tint] colours the text of a text view, the image of an
 * image view and the background of any other view.
 */
object ViewStyles {

    fun tint(color: Int, vararg views: View) = views.forEach {
        when (it) {
            is TextView -> it.setTextColor(color)
            is ImageView -> it.imageTintList = ColorStateList.valueOf(color)
            else -> tintBackgrounds(color, it)
        }
    }

    /** Tints a view's background, or fills it with the colour when it has none. */
    fun tintBackgrounds(color: Int, vararg views: View) = views.forEach {
        if (it.background == null) it.setBackgroundColor(color) else it.backgroundTintList = ColorStateList.valueOf(color)
    }

    fun setBackgroundColor(color: Int, vararg views: View) = views.forEach { it.setBackgroundColor(color) }

    fun applyTint(color: Int, vararg views: View) = tint(color, *views)
    fun View.applyTint(color: Int) = tint(color, this)
    fun setTint(color: Int, imageView: ImageView) = tint(color, imageView)
    fun tintIcons(color: Int, vararg views: ImageView) = tint(color, *views)
    fun tintImages(color: Int, vararg views: ImageView) = tint(color, *views)
    fun applyImageTint(color: Int, view: ImageView) = tint(color, view)
    fun applyIconTint(color: Int, view: ImageView) = tint(color, view)
    fun applyIconTints(color: Int, vararg views: ImageView) = tint(color, *views)
    fun setIconTint(color: Int, view: ImageView) = tint(color, view)
    fun colorTexts(color: Int, vararg views: TextView) = tint(color, *views)
    fun setTextColors(color: Int, vararg views: TextView) = tint(color, *views)
    fun tintText(color: Int, vararg views: TextView) = tint(color, *views)
    fun applyTextTint(color: Int, vararg views: TextView) = tint(color, *views)
    fun applyTextTints(color: Int, vararg views: TextView) = tint(color, *views)
    fun applyTextColor(color: Int, vararg views: View) = tint(color, *views)
    fun tintButtons(color: Int, vararg views: TextView) = tint(color, *views)
    fun tintViews(color: Int, vararg views: View) = tintBackgrounds(color, *views)
    fun applyBackgroundTint(color: Int, vararg views: View) = tintBackgrounds(color, *views)
    fun setBackgroundTint(color: Int, vararg views: View) = tintBackgrounds(color, *views)
    fun applyButtonColor(color: Int, vararg views: View) = tintBackgrounds(color, *views)
    fun setButtonBackgroundColor(color: Int, view: View) = tintBackgrounds(color, view)
    fun applyBackground(color: Int, view: View) = view.setBackgroundColor(color)

    fun setButtonContentColor(color: Int, button: MaterialButton) {
        button.setTextColor(color)
        button.iconTint = ColorStateList.valueOf(color)
    }

    /** The outline of a button or card. */
    fun setStrokeColor(color: Int, view: View) = when (view) {
        is MaterialButton -> view.strokeColor = ColorStateList.valueOf(color)
        is MaterialCardView -> view.strokeColor = color
        else -> view.background = rounded(0, color)
    }

    /** Marks a view: outlined in the colour over a light wash of it, so text in the colour reads on it. */
    fun applyHighlight(color: Int, view: View) {
        view.background = rounded(ColorUtils.setAlphaComponent(color, 0x26), color)
    }

    /** A chosen view: filled with the colour, rounded. */
    fun applyFill(color: Int, view: View) {
        view.background = rounded(color, color)
    }

    fun clearHighlight(view: View) {
        view.background = null
    }

    /** A choice not taken: outlined in the colour. */
    fun styleOutlined(color: Int, view: View) {
        view.background = rounded(0, color)
    }

    /** A choice in its resting look: a plain light fill. */
    fun styleFilled(view: View) {
        view.background = rounded(RESTING_FILL, RESTING_FILL)
    }

    private const val RESTING_FILL = 0xFFEEEEEE.toInt()

    fun TextView.tintText(color: Int) = setTextColor(color)

    fun TextView.tintLink(color: Int) = setLinkTextColor(color)

    fun rounded(fill: Int, stroke: Int) = GradientDrawable().apply {
        cornerRadius = DimensionUtils.dpToPx(8).toFloat()
        setColor(fill)
        setStroke(DimensionUtils.dpToPx(1), stroke)
    }
}
