package util

import android.content.res.ColorStateList
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

fun ViewGroup.layoutInflater(): LayoutInflater = LayoutInflater.from(context)

fun View.applyBackground(color: Int) = setBackgroundColor(color)

/** Builds the list's holders again, for holders that keep what they were built with, at the same scroll position. */
fun RecyclerView.rebuildHolders() {
    val position = layoutManager?.onSaveInstanceState()
    adapter = adapter
    layoutManager?.onRestoreInstanceState(position)
}

/** Colours the line under an edit text. */
fun EditText.setUnderlineColor(color: Int) {
    backgroundTintList = ColorStateList.valueOf(color)
}

/** The text read as HTML; null reads as empty. */
fun String?.toSpanned(): Spanned = Html.fromHtml(this.orEmpty(), Html.FROM_HTML_MODE_LEGACY)

/** Observes only the values that are not null. */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T & Any) -> Unit) =
    observe(owner) { value -> value?.let(observer) }
