/*
 * Renders an HTML string in a classic TextView hosted in Compose, so its links respond to taps.
 * createTextView builds the view once and fixes its color, size, typeface and description. After
 * that, bindText only re-applies the text on each update.
 */
package app.ui.components

import android.content.Context
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.networkr.App
import util.toSpanned as fromHtml

// Shows HTML text in a classic TextView so that its links can be clicked.
@Composable
fun HtmlText(
    modifier: Modifier,
    text: String,
    fontSize: Float,
    color: Int,
    linkColor: Int,
    typeface: Typeface = App.instance.regularTypeface,
    description: String
) = AndroidView(
    factory = { context ->
        createTextView(
            color = color,
            linkColor = linkColor,
            fontSize = fontSize,
            typeface = typeface,
            description = description,
            context = context
        )
    },
    modifier = modifier,
    update = {
        bindText(text = text, view = it)
    }
)

/**
 * Runs only from the AndroidView factory, so later changes to these arguments do not reach a view
 * that already exists.
 */
private fun createTextView(
    color: Int,
    linkColor: Int,
    fontSize: Float,
    typeface: Typeface,
    description: String,
    context: Context
) = TextView(context).apply {
    setTextColor(color)
    // Without this movement method, link spans are drawn but ignore taps.
    movementMethod = LinkMovementMethod.getInstance()
    setLinkTextColor(linkColor)
    // fontSize is read as sp, so a value of 14f grows with the user's font scale setting.
    setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
    this.typeface = typeface
    gravity = Gravity.CENTER
    textAlignment = View.TEXT_ALIGNMENT_CENTER
    contentDescription = description
}

private fun bindText(
    text: String,
    view: TextView
) {
    // The text goes through toSpanned, imported as fromHtml, before it is assigned.
    view.text = text.fromHtml()
}
