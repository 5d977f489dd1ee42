/*
 * Shows a plain rating dialog built from caller-supplied strings. The layout is inflated and set
 * as content at construction, then fonts, texts and click handlers are applied in that order. Each
 * rating button reports its code through onRatingButtonClicked, and only the cancel button
 * dismisses the dialog.
 */
package app.feedback

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.networkr.App
import ui.FontApplier
import app.databinding.RatingDialogBinding

class RatingDialog(
    context: Context,
    private val titleText: String,
    private val descriptionText: String,
    private val ratingButtonsGoodText: String,
    private val ratingButtonsDidntHappenText: String,
    private val ratingButtonsBadText: String,
    private val cancelButtonText: String,
    private val onRatingButtonClicked: (Int) -> Unit
) : Dialog(context) {

    /**
     * Inflated with no parent; init installs it as the content view before any view is touched.
     */
    private val binding = RatingDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        applyTypefaces()
        bindTexts()
        setupClickListeners()
    }

    private fun applyTypefaces() {
        binding.apply {
            // The title, the cancel button and the three rating buttons use the bold face; only
            // the description uses the regular one.
            val mainFont = App.instance.boldTypeface

            FontApplier.applyTypeface(
                mainFont,
                title,
                cancelButton,
                ratingButtons.good,
                ratingButtons.didntHappen,
                ratingButtons.bad
            )
            val feedbackFont = App.instance.regularTypeface
            FontApplier.applyTypeface(feedbackFont, description)
        }
    }

    private fun bindTexts() {
        binding.apply {
            title.text = titleText
            description.text = descriptionText
            ratingButtons.good.text = ratingButtonsGoodText
            ratingButtons.didntHappen.text = ratingButtonsDidntHappenText
            ratingButtons.bad.text = ratingButtonsBadText
            cancelButton.text = cancelButtonText
        }
    }

    private fun setupClickListeners() {
        binding.apply {
            // Codes match the rating card: 2 for good, 0 for didn't happen, 1 for bad. These
            // handlers leave the dialog open after reporting.
            ratingButtons.good.setOnClickListener {
                onRatingButtonClicked(2)
            }

            ratingButtons.didntHappen.setOnClickListener {
                onRatingButtonClicked(0)
            }

            ratingButtons.bad.setOnClickListener {
                onRatingButtonClicked(1)
            }

            cancelButton.setOnClickListener {
                this@RatingDialog.dismiss()
            }
        }
    }
}
