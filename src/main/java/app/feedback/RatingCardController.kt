/*
 * Drives a meeting-rating card. At construction it styles and labels the card; after that,
 * bindMeeting decides whether the card shows at all and whether it offers the three rating buttons
 * or a summary of feedback already given. A button tap goes one of two ways. With a bound meeting
 * it opens an ExtendedFeedbackDialog built from the controller's colors and strings. Without one
 * it may first show a one-time RatingDialog, then marks the chosen button and reports the rating
 * through onRatingSent. The open dialog is kept in currentDialog, so feedback items loaded later
 * through loadFeedbackItems can be handed to it with submitFeedbackItems.
 */
package app.feedback

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import at.intros.api.models.ExtendedFeedbackItem
import at.intros.api.models.meeting.Meeting
import com.networkr.App
import com.networkr.R
import ui.FontApplier
import ui.ViewStyles
import localization.ChatUiStrings
import app.databinding.ExtendedFeedbackDialogBinding
import app.databinding.RatingCardBinding
import java.util.Date

/**
 * The last two callbacks are optional. Without sendRating no extended dialog is ever built.
 * Without onRatingSent the first-time dialog is skipped and no rating is reported when no meeting
 * is bound.
 */
class RatingCardController(
    private val context: Context,
    private val binding: RatingCardBinding,
    private val currentUserId: String?,
    private val textProvider: ChatUiStrings?,
    private val isFirstTimeRating: () -> Boolean,
    private val loadFeedbackItems: (Collection<Int?>) -> Unit,
    private val setNotFirstTimeRating: () -> Unit,
    private val onRatingSent: ((Int) -> Unit)? = null,
    private val sendRating: ((String, Int, List<Int?>, List<ExtendedFeedbackItem>) -> Unit)? = null

) {

    /**
     * Set only by bindMeeting, and only with a meeting that has ended and was accepted; whether it
     * is non-null decides which path onRatingSelected takes.
     */
    private var meeting: Meeting? = null
    /**
     * True when the meeting's requestorId, as a string, equals currentUserId; it picks which
     * description both dialogs show.
     */
    private var isRequestor = false

    /**
     * The -1 placeholders are replaced by loadColors in init, before any button can be styled.
     */
    private var defaultColor: Int = -1
    private var selectedColor: Int = -1
    /**
     * These default to 0 and are read only when a dialog is created, so setColors must run before
     * showRatingDialog to affect it.
     */
    private var primaryColor: Int = 0
    private var secondaryColor: Int = 0
    private var tertiaryColor: Int = 0
    private var quaternaryColor: Int = 0

    /**
     * Replaced on every showRatingDialog call, and becomes null when no meeting or no sendRating
     * is available.
     */
    private var currentDialog: ExtendedFeedbackDialog? = null

    /**
     * Runs after the property initializers above, so all fields exist before views are styled and
     * listeners attached.
     */
    init {
        loadColors()
        binding.initViews()
    }



    /**
     * Returns null when no dialog has been created, so items delivered with no dialog are dropped.
     */
    fun submitFeedbackItems(extendedFeedbackItems: List<ExtendedFeedbackItem>): ExtendedFeedbackDialogBinding? {
        return currentDialog?.setFeedbackItems(extendedFeedbackItems)
    }

    fun showRatingDialog(rating: Int): RatingCardBinding {
        return binding.apply {
            // Both meeting and sendRating must be non-null; otherwise no dialog is built and
            // nothing is shown. A rating of -1 comes from tapping the existing-feedback summary.
            currentDialog = meeting?.let { currentMeeting ->
                sendRating?.let { currentRatingSender ->
                    createRatingDialog(
                        this,
                        this@RatingCardController,
                        rating,
                        currentMeeting,
                        currentRatingSender
                    )
                }
            }
            currentDialog?.show()
        }
    }


    fun setColors(primary: Int, secondary: Int, tertiary: Int, quaternary: Int) {
        primaryColor = primary
        secondaryColor = secondary
        tertiaryColor = tertiary
        quaternaryColor = quaternary
    }


    companion object {

        /**
         * Lives in the companion but takes the controller explicitly, since it reads the
         * controller's private colors, strings and callbacks.
         */
        private fun createRatingDialog(
            cardBinding: RatingCardBinding,
            controller: RatingCardController,
            rating: Int,
            meeting: Meeting,
            sendRating: (String, Int, List<Int?>, List<ExtendedFeedbackItem>) -> Unit
        ): ExtendedFeedbackDialog = cardBinding.run {
            val label = controller.textProvider

            // Every missing string falls back to an empty string; a requestor sees the meeting
            // description and anyone else sees the plain one.
            ExtendedFeedbackDialog(
                root.context,
                controller.primaryColor,
                controller.secondaryColor,
                controller.tertiaryColor,
                controller.quaternaryColor,

                meeting,
                rating,
                controller.currentUserId ?: "",
                label?.ratingDialogTitle() ?: "",
                if (controller.isRequestor) label?.ratingDialogMeetingDescription() ?: "" else label?.ratingDialogDescription() ?: "",
                label?.ratingGoodText() ?: "",
                label?.ratingDidntHappenText() ?: "",
                label?.ratingBadText() ?: "",
                label?.extendedFeedbackPrimaryText() ?: "",
                label?.extendedFeedbackSecondaryText() ?: "",
                sendRating,
                controller.loadFeedbackItems
            )
        }

    }

    /**
     * The title set here is overwritten by bindRecipientText once a meeting is bound.
     */
    private fun RatingCardBinding.bindTexts(): RatingCardBinding {
        return this.apply {
            title.text = textProvider?.rateMeetingTitle()
            description.text = textProvider?.rateMeetingDescription()

            ratingButtons.apply {
                good.text = textProvider?.ratingGoodText()
                didntHappen.text = textProvider?.ratingDidntHappenText()
                bad.text = textProvider?.ratingBadText()
            }

            existingFeedbackLabel.text = textProvider?.existingFeedbackLabel()
            extendedFeedbackLabel.text = textProvider?.extendedFeedbackLabel()

        }
    }


    // Shows the card only for accepted meetings, depending on the meeting's end time
    private fun RatingCardBinding.updateLayoutVisibility(meeting: Meeting) {
        // If Date construction throws, the end date becomes null and isFeedbackOpen receives a
        // null end time.
        val endDateMillis = meeting.dateEndMillis
        val endDate = try {
            Date(endDateMillis)
        } catch (e: Throwable) {
            null
        }

        val shouldShowLayout = meeting.isAccepted &&
                DateUtils.isFeedbackOpen(System.currentTimeMillis(), endDate?.time)

        root.visibility = if (shouldShowLayout) View.VISIBLE else View.GONE

    }

    // Puts the other participant's name into the title, or drops the name part if there is none
    private fun RatingCardBinding.bindRecipientText(meeting: Meeting) {
        // The recipient is named unless it is missing or its id matches the current user; for
        // example, when the current user is the recipient, the requestor's name is used instead.
        val recipientName = when {
            meeting.recipient != null && meeting.recipientId?.toString() != currentUserId -> meeting.recipient
            else -> meeting.requestor
        }

        val baseText = textProvider?.rateMeetingTitle()

        // With a name, "[user_name]" is swapped for it; with no name, the whole " with
        // [user_name]" segment is removed, so "Rate meeting with [user_name]" becomes "Rate
        // meeting".
        title.text = recipientName?.let {
            baseText?.replace("[user_name]", it)
        } ?: baseText?.replace(" with [user_name]", "")
    }

    /**
     * Fonts, then texts, then listeners; each step returns the binding so the calls chain.
     */
    private fun RatingCardBinding.initViews(): RatingCardBinding {

        return setupTypefaces()
            .bindTexts()
            .setupClickListeners()

    }


    /**
     * Highlighting outlines a button in selectedColor and colors its text to match; the reset
     * functions below restore the filled style with defaultColor text.
     */
    private fun RatingCardBinding.highlightGood(): TextView {
        return ratingButtons.good.also {
            ViewStyles.styleOutlined(selectedColor, it)
            it.setTextColor(this@RatingCardController.selectedColor)
        }
    }

    private fun RatingCardBinding.highlightBad(): TextView {
        return ratingButtons.bad.also {
            ViewStyles.styleOutlined(selectedColor, it)
            it.setTextColor(this@RatingCardController.selectedColor)
        }
    }

    private fun RatingCardBinding.highlightDidntHappen(): TextView {
        return ratingButtons.didntHappen.also {
            ViewStyles.styleOutlined(selectedColor, it)
            it.setTextColor(this@RatingCardController.selectedColor)
        }
    }

    private fun RatingCardBinding.resetGood(): TextView {
        return ratingButtons.good.also {
            ViewStyles.styleFilled(it)
            it.setTextColor(this@RatingCardController.defaultColor)
        }
    }

    private fun RatingCardBinding.resetBad(): TextView {
        return ratingButtons.bad.also {
            ViewStyles.styleFilled(it)
            it.setTextColor(this@RatingCardController.defaultColor)
        }
    }

    private fun RatingCardBinding.resetDidntHappen(): TextView {
        return ratingButtons.didntHappen.also {
            ViewStyles.styleFilled(it)
            it.setTextColor(this@RatingCardController.defaultColor)
        }
    }

    /**
     * Rating codes are 2 for good, 1 for bad and 0 for didn't happen, matching RatingDialog; the
     * summary tap passes -1, which no button uses.
     */
    private fun RatingCardBinding.setupClickListeners(): RatingCardBinding {
        return this.apply {
            ratingButtons.good.setOnClickListener { onRatingSelected(2) }
            ratingButtons.bad.setOnClickListener { onRatingSelected(1) }
            ratingButtons.didntHappen.setOnClickListener { onRatingSelected(0) }
            existingFeedbackContainer.setOnClickListener { showRatingDialog(-1) }

        }
    }

    private fun RatingCardBinding.setupTypefaces(): RatingCardBinding {
        return this.apply {
            val mainFont = App.instance.boldTypeface
            val feedbackFont = App.instance.regularTypeface

            FontApplier.applyTypeface(mainFont, title, ratingButtons.bad, ratingButtons.didntHappen, ratingButtons.good)
            FontApplier.applyTypeface(feedbackFont, description)
        }
    }

    private fun RatingCardBinding.updateFeedbackVisibility(feedback: Int, meeting: Meeting): RatingCardBinding {
        // Only ratings 0, 1 and 2 count as given feedback. For example, -1 hides the summary and
        // shows the buttons and title.
        val validCount = if (feedback in 0..2) {
            1
        } else {
            0
        }
        existingFeedbackContainer.visibility = if (validCount > 0) View.VISIBLE else View.GONE
        buttonsAndTitleContainer.visibility = if (validCount > 0) View.GONE else View.VISIBLE

        if (validCount > 0) {
            bindFeedbackStrings(feedback, meeting)
        }
        return this
    }

    /**
     * Any value other than 0, 1 or 2 returns all three buttons to the filled default.
     */
    private fun RatingCardBinding.showRatingState(rating: Int) {
        when (rating) {
            0 -> showDidntHappenState()
            1 -> showBadState()
            2 -> showGoodState()
            else -> showNoRatingState()
        }
    }

    /**
     * In each chosen state the picked button keeps the filled default while the other two are
     * outlined in selectedColor.
     */
    private fun RatingCardBinding.showDidntHappenState() {
        resetDidntHappen()
        highlightGood()
        highlightBad()
    }

    private fun RatingCardBinding.showBadState() {
        resetBad()
        highlightGood()
        highlightDidntHappen()
    }

    private fun RatingCardBinding.showGoodState() {
        resetGood()
        highlightDidntHappen()
        highlightBad()
    }

    private fun RatingCardBinding.showNoRatingState() {
        resetGood()
        resetBad()
        resetDidntHappen()
    }

    private fun RatingCardBinding.bindFeedbackStrings(feedback: Int, meeting: Meeting): RatingCardBinding {
        return this.apply {
            // Values outside 0..2 leave the text and icon as they were; updateFeedbackVisibility
            // calls this only for 0..2.
            when (feedback) {
                0 -> {
                    existingFeedbackText.text = textProvider?.ratingDidntHappenText()
                    existingFeedbackIcon.setImageResource(R.drawable.rating_didnt_happen)
                }

                1 -> {
                    existingFeedbackText.text = textProvider?.ratingBadText()
                    existingFeedbackIcon.setImageResource(R.drawable.rating_bad)
                }

                2 -> {
                    existingFeedbackText.text = textProvider?.ratingGoodText()
                    existingFeedbackIcon.setImageResource(R.drawable.rating_good)
                }
            }

            // Join the extended feedback strings with commas
            val feedbackStrings = meeting.getExtendedFeedbackStrings(currentUserId)
            val feedbackCount = feedbackStrings.size

            // A separator follows every string but the last: ["A", "B", "C"] becomes "A, B, C",
            // and a single string gets no comma.
            val fromUserText = buildString {
                feedbackStrings.forEachIndexed { index, feedbackString ->
                    append(feedbackString)
                    if (index < feedbackCount - 1) {
                        append(", ")
                    }
                }
            }

            if (fromUserText.isNotEmpty()) {
                extendedFeedbackText.text = fromUserText
                extendedFeedbackText.visibility = View.VISIBLE
                extendedFeedbackLabel.visibility = View.VISIBLE
            } else {
                // An empty result hides the text and its label.
                extendedFeedbackText.visibility = View.GONE
                extendedFeedbackLabel.visibility = View.GONE
            }
        }
    }


    /**
     * Shows the first-time rating dialog if needed.
     *
     * @return `true` if this is no longer the first rating, `false` otherwise.
     */
    private fun maybeShowFirstTimeDialog(): Boolean {
        // The dialog's buttons call onRatingSent directly. Without onRatingSent no dialog appears,
        // but the first-time flag is still cleared.
        if (isFirstTimeRating()) {
            onRatingSent?.let {
                RatingDialog(
                    binding.root.context,
                    textProvider?.ratingDialogTitle() ?: "",
                    (if (isRequestor) textProvider?.ratingDialogMeetingDescription() else textProvider?.ratingDialogDescription()) ?: "",
                    textProvider?.ratingGoodText() ?: "",
                    textProvider?.ratingDidntHappenText() ?: "",
                    textProvider?.ratingBadText() ?: "",
                    textProvider?.cancelText() ?: "",
                    onRatingButtonClicked = it
                ).show()
            }

            setNotFirstTimeRating()
        }

        // Reads the flag again after setNotFirstTimeRating, so the result is true whenever that
        // call took effect, including on the call that showed the dialog.
        return !isFirstTimeRating()
    }


    /**
     * Called from init, before any highlight or reset reads these colors.
     */
    private fun loadColors() {
        defaultColor = ContextCompat.getColor(context, R.color.rating_default)
        selectedColor = ContextCompat.getColor(context, R.color.rating_selected)
    }

    /**
     * With a bound meeting the tap opens the extended dialog; otherwise the button state and
     * onRatingSent run only when maybeShowFirstTimeDialog returns true.
     */
    private fun onRatingSelected(rating: Int) {
        val meeting = this.meeting
        if (meeting != null) {
            showRatingDialog(rating)
        } else if (maybeShowFirstTimeDialog()) {
            binding.showRatingState(rating)
            onRatingSent?.invoke(rating)
        }
    }

    /**
     * Binds the given meeting to the rating card view.
     *
     * @param meeting The meeting to bind.
     * @return The bound rating card view binding.
     */
    fun bindMeeting(meeting: Meeting?): RatingCardBinding {
        // A meeting counts only if it is non-null, has ended and was accepted.
        val validMeeting = meeting.takeIf { it != null && it.hasEnded() && it.isAccepted }
        return binding.apply {
            if (validMeeting != null) {
                this@RatingCardController.meeting = validMeeting
                // Ids are compared as strings, so a null requestorId matches only a null
                // currentUserId.
                this@RatingCardController.isRequestor = validMeeting.requestorId?.toString() == currentUserId

                root.visibility = View.VISIBLE
                // After the line above, so a meeting outside the rating window hides the card.
                updateLayoutVisibility(validMeeting)
                bindRecipientText(validMeeting)
                // The value from getFeedback picks between the rating buttons and the
                // existing-feedback summary.
                updateFeedbackVisibility(validMeeting.getFeedback(currentUserId), validMeeting)
                description.visibility = View.VISIBLE
            } else {
                // This only hides the card; the meeting and isRequestor from an earlier bind stay
                // stored.
                root.visibility = View.GONE
            }
        }
    }
}
