package app.chat

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.meeting.ui.BaseFragment

/** A chat screen: it can put the keyboard away. */
open class BaseChatFragment : BaseFragment() {

    fun hideKeyboard() {
        val view = view ?: return
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
