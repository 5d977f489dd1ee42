/*
 * Drives a card that invites the user to rate a past session, working through a view binding
 * passed in. init applies fonts, labels, text colors and click listeners once. setColors stores
 * the colors that bind and the rating dialog later read, and they stay 0 until it runs. bind
 * decides whether the card appears at all, and if it does, whether it shows the existing rating
 * with its cloud image or the three rating icons. Clicking a rating opens a FeedbackDialog, which
 * receives onRatingsButtonClicked.
 */
package app.feedback

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import at.intros.api.models.EventProgramItem
import at.intros.api.models.isInPast
import app.databinding.FeedbackCardBinding
import com.networkr.App
import com.networkr.R
import ui.FontApplier
import ui.ViewStyles
import java.util.Date
import localization.ChatUiStrings

/**
 * If labels is null, the card texts are set to null and the dialog receives empty strings.
 */
class FeedbackCardView(
    private val binding: FeedbackCardBinding,
    private val labels: ChatUiStrings?,
    private val onRatingsButtonClicked: (Int) -> Unit
) {
    companion object {
        const val MAX_LINES = 8
    }

    /**
     * Rating of the bound item: 1 is bad, 0 is didn't happen and 2 is good. Any other value means
     * no rating has been left.
     */
    private var feedback = 0
    private var selectedBackgroundColor : Int = 0
    private var selectedTextColor: Int = 0
    private var accentColor: Int = 0
    private var iconTint: Int = 0
    private var ratingIconTint : Int = 0
    private var primaryTextColor : Int = 0
    private var secondaryTextColor: Int = 0

    private fun bindBadRatingText() {
        binding.ratingText.text = labels?.badRatingText()
        showSadCloud()
    }

    private fun bindDidntHappenRatingText() {
        binding.ratingText.text = labels?.didntHappenRatingText()
        showNeutralCloud()
    }

    private fun bindGoodRatingText() {
        binding.ratingText.text = labels?.goodRatingText()
        showHappyCloud()
    }

    /**
     * Only bindVisibility calls this, and only for 0, 1 or 2, so the else branch handles 0 there.
     */
    private fun bindRatingText() {
        when (feedback) {
            1 -> {
                bindBadRatingText()
            }
            2 -> {
                bindGoodRatingText()
            }
            else -> {
                bindDidntHappenRatingText()
            }
        }
    }

    /**
     * Tints the three rating icons with primaryTextColor. This runs only when no rating has been
     * left yet.
     */
    private fun bindIcons() {
        bindGoodIcon()
        bindDidntHappenIcon()
        bindBadIcon()
    }

    private fun bindBadIcon(): ImageView {
        return with(binding.ratingIcons.badIcon) {
            ViewStyles.applyImageTint(primaryTextColor, this)
            return@with this
        }
    }

    private fun bindDidntHappenIcon(): ImageView {
        return with(binding.ratingIcons.didntHappenIcon) {
            ViewStyles.applyImageTint(primaryTextColor, this)
            return@with this
        }
    }

    private fun bindGoodIcon(): ImageView {
        return with(binding.ratingIcons.goodIcon) {
            ViewStyles.applyImageTint(primaryTextColor, this)
            return@with this
        }
    }

    private fun onRatingSelected(
        rating: Int
    ) {
        showRatingDialog(rating)
    }

    private fun showSadCloud(): ImageView {
        return binding.ratingImage.apply {
            setBackgroundResource(R.drawable.sad_cloud)
        }
    }

    private fun showNeutralCloud(): ImageView {
        return binding.ratingImage.apply {
            setBackgroundResource(R.drawable.neutral_cloud)
        }
    }

    private fun showHappyCloud(): ImageView {
        return binding.ratingImage.apply {
            setBackgroundResource(R.drawable.happy_cloud)
        }
    }

    /**
     * Stores the colors for the icons tinted during bind() and the rating dialog, and colors the
     * texts.
     */
    fun setColors(
        selectedBackgroundColor: Int, selectedTextColor: Int,
        accentColor: Int,
        iconTint: Int,
        ratingIconTint: Int,
        primaryTextColor: Int,
        secondaryTextColor: Int
    ) {
        this.selectedBackgroundColor = selectedBackgroundColor
        this.selectedTextColor = selectedTextColor
        this.accentColor = accentColor
        this.iconTint = iconTint
        this.ratingIconTint = ratingIconTint
        this.primaryTextColor = primaryTextColor
        this.secondaryTextColor = secondaryTextColor
        bindTextColors()
    }

    /**
     * The card shows only for an item the user attends or that is mandatory, and that isInPast
     * reports as past. A null item or any failed check hides the root. For an item that passes,
     * the stored rating decides which panel is visible, and the date check can still hide the
     * card.
     */
    fun bind(
        item: EventProgramItem?
    ): FeedbackCardBinding {
        val result = item?.let {
            it.takeIf {
                (it.isAttending || it.isMandatory) && isInPast(it)
            }
        }?.also {
            feedback = it.feedback
            bindSessionName(it)
            bindVisibility()
            binding.root.visibility = View.VISIBLE
            // Last, so a card whose feedback period has closed stays hidden.
            bindVisibilityByDate(it)
        }

        if (result == null) {
            binding.root.visibility = View.GONE
        }

        return binding
    }

    /**
     * The existing-rating container reopens the dialog with the current rating. Each icon passes
     * its fixed code: 2 for good, 1 for bad and 0 for didn't happen.
     */
    private fun bindClickListeners(): FeedbackCardBinding {
        return with(binding) {
            with(ratingIcons) {
                existingFeedbackContainer.setOnClickListener {
                    onRatingSelected(feedback)
                }

                goodIcon.setOnClickListener {
                    onRatingSelected(2)
                }

                badIcon.setOnClickListener {
                    onRatingSelected(1)
                }

                didntHappenIcon.setOnClickListener {
                    onRatingSelected(0)
                }
            }

            return@with binding
        }
    }

    private fun bindFonts(): FeedbackCardBinding {
        return with(binding) {
            val app = App.instance
            val fontTypeBold = app.boldTypeface
            val fontTypeMedium = app.mediumTypeface

            FontApplier.applyTypeface(fontTypeBold, title)
            FontApplier.applyTypeface(fontTypeMedium, description)
            return@with binding
        }
    }

    private fun bindTexts(): FeedbackCardBinding {
        return with(binding) {
            title.text = labels?.feedbackCardTitle()
            description.text = labels?.feedbackCardDescription()
            rateFeedbackLabel.text = labels?.rateFeedbackText()
            dontRateFeedbackLabel.text = labels?.dontRateFeedbackText()
            return@with binding
        }
    }

    /**
     * dateEnd is multiplied by 1000 because Date takes milliseconds, which treats dateEnd as
     * seconds; for example, 90 becomes 90000. If building the Date throws, a null end time is
     * passed to isFeedbackOpen.
     */
    private fun bindVisibilityByDate(
        it: EventProgramItem
    ): ConstraintLayout {
        return with(binding.root) {
            val end = runCatching {
                Date(it.dateEnd * 1000)
            }.getOrNull()
            val time = end?.time
            val now = System.currentTimeMillis()

            visibility = if (DateUtils.isFeedbackOpen(now, time)) {
                View.VISIBLE
            } else {
                View.GONE
            }

            return@with this
        }
    }

    /**
     * Puts the session name into the [session_name] placeholder of the title template, using an
     * empty string when the name is null. The icons are tinted with iconTint here, before
     * bindVisibility may tint them again with primaryTextColor.
     */
    private fun bindSessionName(it: EventProgramItem): FeedbackCardBinding {
        return with(binding) {
            val sentence = labels?.sessionFeedbackTitle()
            val sessionName = sentence?.replace("[session_name]", it.name ?: "")

            title.text = sessionName

            with(ratingIcons) {
                ViewStyles.applyTint(iconTint, goodIcon, didntHappenIcon, badIcon)
            }

            return@with binding
        }
    }

    private fun bindTextColors(): FeedbackCardBinding {
        return with(binding) {
            ViewStyles.applyTextColor(primaryTextColor, title, rateFeedbackLabel, ratingText)
            ViewStyles.applyTextColor(secondaryTextColor, description, dontRateFeedbackLabel)
            return@with binding
        }
    }

    private fun bindAll() {
        bindFonts()
        bindTexts()
        bindTextColors()
        bindClickListeners()
    }

    /**
     * Text colors applied here are still the default 0 values until setColors runs and applies
     * them again.
     */
    init {
        bindAll()
    }

    /**
     * Missing labels become empty strings. Every click builds a new dialog from the tapped rating
     * and the stored colors.
     */
    private fun showRatingDialog(
        ratingType: Int
    ) {
        return with(binding) {
            val context = this.root.context
            val title = labels?.ratingDialogTitle() ?: ""
            val confirmText = labels?.ratingDialogYesText() ?: ""
            val goodText = labels?.goodRatingText() ?: ""
            val didntHappenText = labels?.didntHappenRatingText() ?: ""
            val badText = labels?.badRatingText() ?: ""
            val ratingText = labels?.ratingDialogRatingText() ?: ""
            val whatHappened = labels?.whatHappenedText() ?: ""

            FeedbackDialog(
                context,
                ratingType,
                title,
                confirmText,
                goodText,
                didntHappenText,
                badText,
                ratingText,
                whatHappened,
                accentColor,
                iconTint,
                primaryTextColor,
                secondaryTextColor,
                selectedBackgroundColor,
                selectedTextColor,
                onRatingsButtonClicked
            ).show()
        }
    }


    /**
     * A rating of 0, 1 or 2 shows the existing-feedback panel with its text and cloud. Any other
     * value shows the not-left panel and tints the three icons.
     */
    private fun bindVisibility(): FeedbackCardBinding {
        return with(binding) {
            if (feedback == 2 || feedback == 1 || feedback == 0) {
                existingFeedbackContainer.apply {
                    visibility = View.VISIBLE
                }

                feedbackNotLeft.apply {
                    visibility = View.GONE
                }
            } else {
                existingFeedbackContainer.apply {
                    visibility = View.GONE
                }

                feedbackNotLeft.apply {
                    visibility = View.VISIBLE
                }
            }

            if (feedback != 2 && feedback != 1 && feedback != 0) {
                bindIcons()
            } else {
                bindRatingText()
            }

            return@with binding
        }
    }
}
