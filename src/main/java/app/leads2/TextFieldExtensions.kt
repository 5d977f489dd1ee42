/*
 * Helpers for typing an address-style mention after an '@'. The listener reports the text after
 * the first '@' as the user types. replaceMention keeps everything up to that '@' and appends the
 * chosen tag.
 */
package app.leads2

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

fun TextView.addMentionListener(callback: (String?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val text = s.toString()
            // null without an '@', empty when nothing non-blank follows it
            val domain = if (text.contains('@')) {
                // For "ann@ex" this yields "ex"; for "ann@ " it yields "".
                text.substringAfter('@').takeIf { it.isNotBlank() } ?: ""
            } else {
                null
            }
            callback(domain)
        }
    })
}

fun EditText.replaceMention(tag: String) {
    val text = this.text.toString()
    // For "bob@ac" this keeps "bob@", giving "bob@tag ". Without an '@', indexOf returns -1, the
    // prefix is empty, and the text becomes just the tag and a space.
    val localPart = text.substring(0, text.indexOf('@') + 1)
    val finalTxt = "$localPart$tag "
    setText(finalTxt)
    // Moves the cursor to the end, after the trailing space.
    setSelection(finalTxt.length)
}
