/*
 * Builds and shows a colour-styled dialog through a builder. Setters on AlertDialogBuilder only
 * record values and return the builder for chaining. show creates the dialog, fills and colours
 * its bound views, then sets the window background and width before displaying it. The title,
 * message, primary button and footer each hide when they have nothing to show. Both buttons
 * dismiss the dialog before running their action.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.DialogBinding
import ui.ViewStyles

/**
 * A dialog in the event's colours: a title, a message, a primary button and an optional second
 * action below it. Each button closes the dialog after its action.
 */
class AlertDialog private constructor(context: Context) : Dialog(context) {

    /** EVENT dialogs show the warning icon in the accent colour. */
    enum class AlertActionType { DEFAULT, EVENT }

    /**
     * Inflated with no parent, so the root's size is settled by setContentView and the window
     * layout set in show.
     */
    val binding = DialogBinding.inflate(LayoutInflater.from(context), null, false)

    class AlertDialogBuilder(private val context: Context) {
        private var title: String? = null
        private var message: String? = null
        private var footer: String? = null
        // Label and click action of the main button; while null, show hides the button.
        private var primary: Pair<String?, () -> Unit>? = null
        private var secondary: Pair<String?, () -> Unit>? = null
        private var type = AlertActionType.DEFAULT

        fun setTitle(title: String?) = apply { this.title = title }

        fun setMessage(message: String?) = apply { this.message = message }

        fun setFooter(footer: String?) = apply { this.footer = footer }

        fun setPrimaryButton(label: String?, action: () -> Unit) = apply { primary = label to action }

        fun setSecondaryButton(label: String?, action: () -> Unit) = apply { secondary = label to action }

        fun setType(type: AlertActionType) = apply { this.type = type }

        fun show(backgroundColor: Int, textColor: Int, accentColor: Int): AlertDialog =
            AlertDialog(context).also { dialog ->
                with(dialog.binding) {
                    root.setBackgroundColor(backgroundColor)
                    ViewStyles.tint(textColor, titleText, messageText, footerText)
                    titleText.text = title
                    titleText.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
                    messageText.text = message
                    messageText.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
                    iconImage.visibility = if (type == AlertActionType.EVENT) View.VISIBLE else View.GONE
                    ViewStyles.tint(accentColor, iconImage)
                    ViewStyles.tintBackgrounds(accentColor, actionButton)
                    // The button text takes the dialog background colour, while accentColor goes
                    // to the button through ViewStyles.tintBackgrounds.
                    actionButton.setTextColor(backgroundColor)
                    actionButton.text = primary?.first
                    actionButton.visibility = if (primary == null) View.GONE else View.VISIBLE
                    // The lambda reads the builder's primary when clicked, so it dismisses first
                    // and then runs whichever action is set at that moment.
                    actionButton.setOnClickListener { dialog.dismiss(); primary?.second?.invoke() }
                    // A secondary label replaces the footer. For example, secondary ("Later", a)
                    // with footer "Note" shows "Later", while a secondary with a null label shows
                    // "Note"; both run a on click.
                    footerText.text = secondary?.first ?: footer
                    // Checks the text just set, so the footer hides only when the secondary label
                    // and the footer are both null or empty.
                    footerText.visibility = if (footerText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // The action is taken at show time; without a secondary the footer gets no
                    // click listener.
                    secondary?.let { (_, action) -> footerText.setOnClickListener { dialog.dismiss(); action() } }
                    dialog.setContentView(root)
                }
                dialog.window?.setBackgroundDrawable(ColorDrawable(backgroundColor))
                // Width fills the screen and height wraps the content; these are set after
                // setContentView and before show.
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                dialog.show()
            }
    }
}
