package dialog

import android.content.Context
import app.dialog.AlertDialog

/**
 * A one-button information dialog in the event's colours, built on [AlertDialog].
 */
class InfoDialog private constructor() {

    enum class Type { DEFAULT, EVENT }

    fun interface OnButtonClickListener {
        fun onClick()
    }

    class Builder(context: Context) {
        private val builder = AlertDialog.AlertDialogBuilder(context)

        fun setTitle(title: String) = apply { builder.setTitle(title) }

        /** The message, and an optional footer line below the button. */
        fun setMessage(message: String, footer: String?) = apply { builder.setMessage(message).setFooter(footer) }

        fun setButton(label: String, listener: OnButtonClickListener) = apply { builder.setPrimaryButton(label) { listener.onClick() } }

        fun setType(type: Type) = apply { builder.setType(AlertDialog.AlertActionType.valueOf(type.name)) }

        fun show(primaryColor: Int, textColor: Int, accentColor: Int) = builder.show(primaryColor, textColor, accentColor)
    }
}
