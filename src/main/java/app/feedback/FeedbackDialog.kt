/*
 * Shows a dialog for rating a session, offering the three values in buttons. The constructor fills
 * in the texts and colours, wires each button to select, and then preselects the rating passed in.
 * Only select changes rating: it restyles every button, swaps the description and enables or
 * disables the confirm button. The confirm button closes the dialog and then hands the rating to
 * the callback, using the value as it stood when the button was pressed.
 */
package app.feedback

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import app.databinding.RatingDialogBinding
import com.networkr.App
import ui.FontApplier
import ui.ViewStyles

/**
 * Rates a session: the three ratings (2 good, 0 didn't happen, 1 bad), the chosen one shown in the
 * selected colours, and a button that sends the choice and closes the dialog.
 */
class FeedbackDialog(
    context: Context,
    private var rating: Int,
    title: String,
    confirmText: String,
    goodText: String,
    didntHappenText: String,
    badText: String,
    private val ratingText: String,
    private val whatHappenedText: String,
    private val accentColor: Int,
    private val iconTint: Int,
    primaryTextColor: Int,
    private val secondaryTextColor: Int,
    private val selectedBackgroundColor: Int,
    private val selectedTextColor: Int,
    private val onRatingsButtonClicked: (Int) -> Unit,
) : Dialog(context) {

    /**
     * Property initializers and init blocks run in the order they are written, so binding and
     * buttons exist before the init block below uses them.
     */
    private val binding = RatingDialogBinding.inflate(LayoutInflater.from(context))
    /**
     * The keys are the rating values, so select can match a value to its button and test whether a
     * value is known.
     */
    private val buttons: Map<Int, TextView> =
        with(binding.ratingButtons) { mapOf(RATING_GOOD to good, RATING_DIDNT_HAPPEN to didntHappen, RATING_BAD to bad) }

    init {
        setContentView(binding.root)
        with(binding) {
            FontApplier.applyFont(App.instance.boldTypeface, this.title, cancelButton, *buttons.values.toTypedArray())
            FontApplier.applyFont(App.instance.regularTypeface, description)
            this.title.text = title
            this.title.setTextColor(primaryTextColor)
            ratingButtons.good.text = goodText
            ratingButtons.didntHappen.text = didntHappenText
            ratingButtons.bad.text = badText
            cancelButton.text = confirmText
            ViewStyles.tintBackgrounds(accentColor, cancelButton)
            // The rating is read when the button is clicked, not when the listener is set, so
            // later selections are what the callback receives.
            cancelButton.setOnClickListener {
                dismiss()
                onRatingsButtonClicked(rating)
            }
        }
        buttons.forEach { (value, button) -> button.setOnClickListener { select(value) } }
        // This styles the starting rating. A rating outside 0..2, for example -1, leaves every
        // button outlined and the confirm button disabled.
        select(rating)
    }

    private fun select(value: Int) {
        rating = value
        buttons.forEach { (key, button) ->
            if (key == value) {
                ViewStyles.applyFill(selectedBackgroundColor, button)
                button.setTextColor(selectedTextColor)
            } else {
                ViewStyles.styleOutlined(iconTint, button)
                button.setTextColor(secondaryTextColor)
            }
        }
        // Only 0 (didn't happen) shows whatHappenedText; good and bad both show ratingText.
        binding.description.text = if (value == RATING_DIDNT_HAPPEN) whatHappenedText else ratingText
        // The confirm button is enabled only when the value is a key of buttons, which means 0, 1
        // or 2.
        binding.cancelButton.isEnabled = value in buttons
    }

    companion object {
        const val RATING_GOOD = 2
        const val RATING_BAD = 1
        const val RATING_DIDNT_HAPPEN = 0
    }
}
