/*
 * Shows a dialog in which the user rates a meeting as good, bad or didn't happen and ticks reasons
 * that match that rating. On construction it reads the stored rating and colors, styles the views,
 * shows a loading indicator and asks for the reasons through loadFeedbackItems. setFeedbackItems
 * later takes those reasons, hides the indicator and preselects the ones already saved for this
 * user. Each tap on a rating button or a reason changes selectedRating or selectedItems, and
 * refreshItems then restyles the buttons and refilters the list. Submit passes everything to
 * sendMeetingRating and closes the dialog, while skip only closes it.
 */
package app.feedback

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import at.intros.api.models.ExtendedFeedbackItem
import at.intros.api.models.meeting.Meeting
import app.databinding.ExtendedFeedbackDialogBinding
import com.networkr.App
import com.networkr.R
import ui.FontApplier
import ui.ViewStyles

/**
 * Rating codes used throughout are 1 for bad, 0 for didn't happen, 2 for good and -1 for none
 * chosen. Texts and most colors come from the constructor, and only the selected and unselected
 * colors are read from resources.
 */
class ExtendedFeedbackDialog(
    private val context: Context,
    private val buttonTint: Int,
    private val backgroundColor: Int,
    private val iconTint: Int,
    private val textColor: Int,
    private val meeting: Meeting,
    private val defaultRating: Int,
    private val userID: String,
    private val titleText: String,
    private val descriptionText: String,
    private val ratingButtonsGoodText: String,
    private val ratingButtonsDidntHappenText: String,
    private val ratingButtonsBadText: String,
    private val buttonSubmitText: String,
    private val buttonSkipText: String,
    private val sendMeetingRating: (String, Int, List<Int?>, List<ExtendedFeedbackItem>) -> Unit,
    private val loadFeedbackItems: (Collection<Int?>) -> Unit
) : Dialog(context) {

    /**
     * Starts at -1 and is replaced in readInitialState before any view is styled. A value of -1 is
     * styled as good by updateRatingStyle and is filtered as 2 in refreshItems.
     */
    private var selectedRating = -1
    /**
     * Set in readInitialState and passed to loadFeedbackItems when the list is requested.
     */
    private var otherPartyTypeIds: Collection<Int?> = emptyList()
    private var unselectedColor = -1
    private var selectedColor = -1
    /**
     * Holds every reason received through setFeedbackItems, while the list shows only the subset
     * that matches the current rating.
     */
    private val allItems = ArrayList<ExtendedFeedbackItem>()
    /**
     * Holds the reasons the user has ticked. It is cleared whenever a different rating is chosen,
     * so reasons ticked under one rating are not sent with another.
     */
    private val selectedItems = ArrayList<ExtendedFeedbackItem>()
    private val binding = ExtendedFeedbackDialogBinding.inflate(LayoutInflater.from(context))

    /**
     * Order matters here. The layout is set first, and the stored rating and colors are read
     * before updateRatingStyle in bindAll uses them. The list request runs last, once the other
     * party's type ids are loaded.
     */
    init {
        setContentView(binding.root)
        readInitialState()
        configureWindow()
        bindAll()
        showFeedbackList()
    }

    private fun bindAll() {
        bindFonts()
        bindTexts()
        bindButtonStyles()
        bindRecyclerView()
        bindClickListeners()
        updateRatingStyle()
    }

    private fun bindFonts(): ExtendedFeedbackDialogBinding {
        val app = App.instance
        val boldFont = app.boldTypeface
        val regularFont = app.mediumTypeface
        return with(binding) {
            FontApplier.applyTypeface(
                boldFont,
                title, skipButton, submitButton,
                ratingButtons.badButton, ratingButtons.didntHappenButton, ratingButtons.goodButton
            )

            FontApplier.applyTypeface(regularFont, description,)

            return@with binding
        }
    }

    private fun bindTexts(): ExtendedFeedbackDialogBinding {
        return with(binding) {
            title.text = titleText
            description.text = descriptionText

            ratingButtons.goodButton.text = ratingButtonsGoodText
            ratingButtons.didntHappenButton.text = ratingButtonsDidntHappenText
            ratingButtons.badButton.text = ratingButtonsBadText

            submitButton.text = buttonSubmitText
            skipButton.text = buttonSkipText
            return@with binding
        }
    }

    private fun bindButtonStyles(): ExtendedFeedbackDialogBinding {
        return with(binding) {
            ViewStyles.applyTint(iconTint, accentView, feedbackContent, feedbackList)

            dialogContainer.setBackgroundColor(backgroundColor)

            title.setTextColor(textColor)
            description.setTextColor(textColor)

            ViewStyles.applyTint(buttonTint, skipButton, submitButton)

            ViewStyles.applyButtonColor(backgroundColor, skipButton, submitButton)

            title.setTextColor(textColor)
            return@with binding
        }
    }

    /**
     * The adapter gets callbacks instead of the selection list, so it asks this dialog whether an
     * item is ticked and reports each tap back here.
     */
    private fun bindRecyclerView() = with(binding.feedbackList) {
        layoutManager = LinearLayoutManager(context)
        adapter = RatingFeedbackAdapter(
            buttonTint,
            backgroundColor,
            onExtendedFeedbackClicked = ::onExtendedFeedbackItemClicked,
            isFeedbackItemSelected = ::isExtendedFeedbackItemSelected
        )
        this
    }

    /**
     * Maps the rating to a button style: 1 is bad, 0 is didn't happen, and anything else,
     * including 2 and -1, is good.
     */
    private fun updateRatingStyle() {
        when (selectedRating) {
            1 -> {
                showBadStyle()
            }

            0 -> {
                showDidntHappenStyle()
            }

            else -> {
                showGoodStyle()
            }
        }
    }

    /**
     * The chosen button gets the plain text color and no highlight, while the other two get
     * selectedColor and the highlight. The two sibling methods below follow the same pattern.
     */
    private fun showBadStyle() {
        resetBad()
        highlightGood()
        highlightDidntHappen()
    }

    private fun showDidntHappenStyle() {
        resetDidntHappen()
        highlightGood()
        highlightBad()
    }

    private fun showGoodStyle() {
        resetGood()
        highlightDidntHappen()
        highlightBad()
    }

    private fun highlightBad(): TextView {
        return with(binding.ratingButtons.badButton) {
            ViewStyles.applyHighlight(selectedColor, this)
            setTextColor(selectedColor)
            return@with this
        }
    }

    private fun highlightDidntHappen(): TextView {
        return with(binding.ratingButtons.didntHappenButton) {
            ViewStyles.applyHighlight(selectedColor, this)
            setTextColor(selectedColor)
            return@with this
        }
    }

    private fun highlightGood(): TextView {
        return with(binding.ratingButtons.goodButton) {
            ViewStyles.applyHighlight(selectedColor, this)
            setTextColor(selectedColor)
            return@with this
        }
    }

    private fun isExtendedFeedbackItemSelected(item: ExtendedFeedbackItem): Boolean {
        return selectedItems.contains(item)
    }

    /**
     * Hides the content behind the loading indicator until setFeedbackItems reverses both
     * visibilities.
     */
    private fun showFeedbackList(): ExtendedFeedbackDialogBinding {
        return with(binding) {
            loadingIndicator.apply {
                visibility = View.VISIBLE
            }

            feedbackContent.apply {
                visibility = View.GONE
            }

            loadFeedbackItems.invoke(otherPartyTypeIds)
            return@with binding
        }
    }

    /**
     * Toggles the item in or out of the selection, then refreshes so the adapter receives the
     * filtered items again.
     */
    private fun onExtendedFeedbackItemClicked(
        item: ExtendedFeedbackItem
    ) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
        } else {
            selectedItems.add(item)
        }

        refreshItems()
    }

    /**
     * Tapping the rating that is already chosen does nothing, so the ticked reasons are kept. A
     * new rating clears them before the list is refiltered, and the good and didn't-happen
     * variants below work the same way.
     */
    private fun selectBad() {
        if (selectedRating != 1) {
            selectedItems.clear()
            selectedRating = 1
            refreshItems()
        }
    }

    private fun selectDidntHappen() {
        if (selectedRating != 0) {
            selectedItems.clear()
            selectedRating = 0
            refreshItems()
        }
    }

    private fun selectGood() {
        if (selectedRating != 2) {
            selectedItems.clear()
            selectedRating = 2
            refreshItems()
        }
    }

    /**
     * Sends the meeting id as text, which is empty when the meeting has none, together with the
     * rating, the ids of the ticked reasons and the reasons themselves. It then closes the dialog.
     */
    private fun submitRating() {
        val meetingId = meeting.meetingId?.toString() ?: ""
        val feedbackAnswerIds = selectedItems.map { it.extendedFeedbackId }
        sendMeetingRating(
            meetingId,
            selectedRating,
            feedbackAnswerIds,
            selectedItems
        )

        dismiss()
    }

    /**
     * Restyles the buttons, then keeps only active reasons whose feedbackScore equals the rating,
     * counting -1 as 2. For example, with rating 0 and active items scored 0, 1 and 2, only the
     * item scored 0 remains. If the adapter is not a RatingFeedbackAdapter, the list update is
     * skipped.
     */
    private fun refreshItems(): ExtendedFeedbackDialogBinding {
        return with(binding) {
            updateRatingStyle()

            (feedbackList.adapter as? RatingFeedbackAdapter).apply {
                val filteredItems = selectedRating.takeIf {
                    it != -1
                } ?: 2

                val result = allItems.filter {
                    it.isActive && it.feedbackScore == filteredItems
                }

                this?.updateItems(result)
            }

            return@with binding
        }
    }

    private fun resetBad(): TextView {
        return with(binding.ratingButtons.badButton) {
            ViewStyles.clearHighlight(this)
            setTextColor(textColor)
            return@with this
        }
    }

    private fun resetDidntHappen(): TextView {
        return with(binding.ratingButtons.didntHappenButton) {
            ViewStyles.clearHighlight(this)
            setTextColor(textColor)
            return@with this
        }
    }

    private fun resetGood(): TextView {
        return with(binding.ratingButtons.goodButton) {
            ViewStyles.clearHighlight(this)
            setTextColor(textColor)
            return@with this
        }
    }

    /**
     * Makes the dialog full width, sizes its height to the content and centers it. Without a
     * window, nothing changes.
     */
    private fun configureWindow(): Window? {
        return window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )

            attributes = attributes?.apply {
                gravity = Gravity.CENTER
            }
        }
    }

    private fun bindClickListeners(): ExtendedFeedbackDialogBinding {
        return with(binding) {
            with(ratingButtons) {
                goodButton.setOnClickListener {
                    selectGood()
                }

                didntHappenButton.setOnClickListener {
                    selectDidntHappen()
                }

                badButton.setOnClickListener {
                    selectBad()
                }
            }

            skipButton.setOnClickListener {
                dismiss()
            }

            submitButton.setOnClickListener {
                submitRating()
            }

            return@with binding
        }
    }

    /**
     * Shows the content and hides the loading indicator. A non-empty list replaces allItems and
     * adds to the selection each active item whose id the meeting already holds for this user. An
     * empty list leaves the earlier items and selection as they were, and the list is refreshed in
     * both cases.
     */
    fun setFeedbackItems(
        items: List<ExtendedFeedbackItem>
    ): ExtendedFeedbackDialogBinding {
        return with(binding) {
            feedbackContent.visibility = View.VISIBLE
            loadingIndicator.visibility = View.GONE

            if (items.isNotEmpty()) {
                allItems.clear()

                allItems.addAll(items)

                meeting.getExtendedFeedbackIds(userID).also { ids ->
                    val result = items.filter { item ->
                        (ids.contains(item.extendedFeedbackId) && item.isActive)
                    }

                    selectedItems.addAll(result)
                }
            }

            refreshItems()

            return@with binding
        }
    }

    /**
     * A stored rating of -1 means the user has not rated yet, so defaultRating is used instead.
     */
    private fun readInitialState() {
        val rating = meeting.getFeedback(userID).takeIf {
            it != -1
        } ?: defaultRating

        selectedRating = rating
        otherPartyTypeIds = meeting.getOtherPartyTypeIds(userID)

        unselectedColor = ContextCompat.getColor(context, R.color.medium_grey_two)
        selectedColor = ContextCompat.getColor(context, R.color.red)
    }
}
