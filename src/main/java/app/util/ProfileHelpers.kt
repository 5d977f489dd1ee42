package app.util

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.networkr.R
import util.DimensionUtils

/** A profile tag as the form shows it. */
fun formatTags(tag: String?): CharSequence = "#" + tag.orEmpty().trim()

/** Shows [text] in a popup under [anchor], [widthFraction] of the screen wide; a tap closes it. */
fun Context.loadIcon(text: String, anchor: ImageView, widthFraction: Float) {
    val view = TextView(this).apply {
        this.text = text
        setPadding(DimensionUtils.dpToPx(12), DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(12), DimensionUtils.dpToPx(8))
        setBackgroundColor(0xFF333333.toInt())
        setTextColor(0xFFFFFFFF.toInt())
    }
    val width = (resources.displayMetrics.widthPixels * widthFraction).toInt()
    PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        view.setOnClickListener { dismiss() }
        showAsDropDown(anchor)
    }
}

fun setCursorColors(color: Int, vararg inputs: EditText) = inputs.forEach {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) it.textCursorDrawable?.setTint(color)
    it.highlightColor = color
}

/** Tints the compound drawables of each text. */
fun tintDrawables(color: Int, vararg views: TextView) = views.forEach {
    it.compoundDrawableTintList = ColorStateList.valueOf(color)
}

/** Tells the user that something went wrong, in [message]'s words when it has some. */
fun Activity.showMessage(message: Any?) {
    val text = (message as? CharSequence)?.takeIf { it.isNotBlank() } ?: getString(R.string.error_generic)
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}
