package util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.content.ContextCompat

object ContextUtils {

    /** Shows a short toast; nothing for a missing text. */
    fun showToast(activity: Context?, text: String?) {
        if (activity != null && text != null) Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }

    /** Whether every one of the permissions is granted. */
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Puts the text on the clipboard as plain text. */
    fun copyText(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
