/*
 * Sets a TextView's text and hides it when that text is null or blank.
 */
package app.barcode.scan

import android.view.View
import android.widget.TextView

fun TextView.setTextAndToggleVisibility(s: String?) {
    text = s
    visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
}
