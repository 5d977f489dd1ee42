/*
 * Builds one meeting card for the chat and keeps it in step with the meeting's state. createView
 * runs bindAll, which colors the views, starts watching the shared progress flag, wires the
 * buttons and fills in the meeting text; it then slides the card in from above. What the card
 * offers depends on the meeting. An accepted meeting shows only its status, and a pending one
 * shows actions that differ for the user who requested it and the one who was invited. Any other
 * status leaves the status and actions as the layout sets them. Accepting updates the meeting
 * object in place and redraws the card before calling back.
 */
package app.chat

import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.doOnAttach
import androidx.lifecycle.LiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.databinding.MeetingCardBinding
import at.intros.api.models.meeting.Meeting
import at.intros.api.models.meeting.MeetingStatus
import com.networkr.App
import util.DimensionUtils
import ui.FontApplier
import ui.ViewStyles
import localization.ChatUiStrings

class MeetingItemBinder(
    private val meeting: Meeting,
    @param:ColorInt private val backgroundColor: Int,
    @param:ColorInt private val textColor: Int,
    @param:ColorInt private val accentColor: Int,
    @param:ColorInt private val secondaryTextColor: Int,

    private val binding: MeetingCardBinding,
    private val strings: ChatUiStrings?,

    private val onAcceptMeetingClicked: (String) -> Unit,
    private val onDeclineMeetingClicked: (String) -> Unit,
    private val onRescheduleMeetingClicked: (Meeting) -> Unit,
    private val onMeetingInfoClicked: (Meeting) -> Unit,
    private val formatDateForChat: (Meeting) -> String,

    private val showProgressBar: LiveData<Boolean>,
    private val isUserRequestor: (Meeting) -> Boolean,
) {
    init {
        FontApplier.applyFont(App.instance.bodyFont, binding.statusText, binding.locationText, binding.dateText)
        FontApplier.applyFont(App.instance.buttonFont, binding.acceptButton, binding.declineButton, binding.rescheduleButton)
    }

    private fun bindMeetingInfo() = binding.apply {
        locationText.text = meeting.location
        dateText.text = formatDateForChat(meeting)

        when {
            // Accepted wins if either the user's own status or the meeting's overall status is
            // accepted, so after a local accept the card shows accepted even while the overall
            // status is still pending.
            MeetingStatus.MEETING_ACCEPTED.value.let { it == meeting.myUserMeetingStatus || it == meeting.status } ->
                statusText.text = strings?.acceptedStatusText()
            meeting.status == MeetingStatus.MEETING_PENDING.value  -> bindActions()
        }
    }

    private fun applyColors() = binding.apply {
        root.setBackgroundColor(backgroundColor)
        ViewStyles.tintIcons(textColor, icon)
        ViewStyles.colorTexts(textColor, dateText, locationText, statusText)
        ViewStyles.tintButtons(secondaryTextColor, declineButton, acceptButton, rescheduleButton)
        ViewStyles.tintViews(accentColor, declineButton, acceptButton, rescheduleButton)
        ViewStyles.tintViews(textColor, titleText, subtitleText)
        ViewStyles.tintViews(secondaryTextColor, accentBar)
    }

    /**
     * For the requestor the decline button is relabelled as cancel; a null strings object leaves
     * all three labels empty.
     */
    private fun bindParticipants(isRequestor: Boolean) = binding.apply {
        acceptButton.text = strings?.acceptText() ?: ""
        rescheduleButton.text = strings?.rescheduleText() ?: ""
        declineButton.text = if (isRequestor) {
            strings?.cancelText() ?: ""
        } else {
            strings?.declineText() ?: ""
        }
    }

    private fun setClickListeners() = binding.apply {
        acceptButton.setOnClickListener {
            // Set before bindMeetingInfo so that the rebind takes the accepted branch instead of
            // showing the actions again.
            meeting.myUserMeetingStatus = MeetingStatus.MEETING_ACCEPTED.value
            bindMeetingInfo()
            actionsLayout.visibility = View.GONE
            onAcceptMeetingClicked(meeting.meetingId.toString())
        }

        declineButton.setOnClickListener {
            onDeclineMeetingClicked(meeting.meetingId.toString())
        }

        rescheduleButton.setOnClickListener {
            onRescheduleMeetingClicked(meeting)
        }

        root.setOnClickListener {
            onMeetingInfoClicked(meeting)
        }
    }

    private fun bindActions() = with(binding) {
        bindParticipants(isUserRequestor(meeting))

        when {
            // The requestor can cancel or reschedule but not accept; the invited user can accept
            // or decline but not reschedule.
            isUserRequestor(meeting) -> {
                actionsLayout.visibility = View.VISIBLE
                statusText.text = strings?.requestedStatusText() ?: ""
                acceptButton.visibility = View.GONE
                rescheduleButton.visibility = View.VISIBLE
            }

            else -> {
                actionsLayout.visibility = View.VISIBLE
                statusText.text = strings?.waitingStatusText()
                acceptButton.visibility = View.VISIBLE
                rescheduleButton.visibility = View.GONE
            }
        }
    }

    /**
     * Progress is observed once the card is attached, through its view-tree lifecycle owner.
     */
    private fun observeProgress() {
        // doOnAttach runs at once if the card is already attached; if no lifecycle owner is found,
        // progress is never shown.
        binding.root.doOnAttach { root ->
            root.findViewTreeLifecycleOwner()?.let { lifecycleOwner -> showProgressBar.observe(lifecycleOwner, ::updateProgress) }
        }
    }

    /**
     * The progress bar and the content swap visibility, so the card's content is hidden while
     * loading is true.
     */
    private fun updateProgress(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.contentLayout.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    private fun bindAll() = binding.apply {
        applyColors()
        observeProgress()
        setClickListeners()
        bindMeetingInfo()
    }

    fun createView(): View {
        bindAll()
        // The card starts 88 dp above its resting place and slides down to it over 500 ms.
        binding.root.translationY = -DimensionUtils.dp(88).toFloat()
        binding.root.animate()
            .translationY(0f)
            .setDuration(500)
            .start()
        return binding.root
    }

}
