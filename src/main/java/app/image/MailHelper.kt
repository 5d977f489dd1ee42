/*
 * Opens a chooser to compose an email from a mailto-style link string, splitting out the address
 * and an optional subject; a null context does nothing.
 */
package app.image

import android.content.Context
import android.content.Intent
import android.net.Uri

object MailHelper {

    @JvmStatic
    fun sendMail(context:Context?,url:String) {
        context?.let {
            // For mailto:X?subject=Y this yields address X and subject Y; without the marker the
            // subject stays empty.
            val parts = url.split("?subject=").toTypedArray()
            var emailAddress = ""
            var subject = ""
            try {
                emailAddress = if (parts.isNotEmpty()) parts[0] else ""
                if(parts.size>1){
                    subject = parts[1]
                }

                emailAddress = emailAddress.replace("mailto:","")
            } catch(e: Exception) {
                e.printStackTrace()
            }

            // The SENDTO selector with a bare mailto: URI limits the chooser to apps that handle
            // mailto links, while the SEND intent carries the address and subject extras.
            val selectorIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
            }

            val intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
                putExtra(Intent.EXTRA_SUBJECT, subject)
                selector = selectorIntent
            }

            context.startActivity(Intent.createChooser(intent, "Send mail..."))
        }
    }
}
