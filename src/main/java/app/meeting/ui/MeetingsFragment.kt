/*
 * Builds a themed list of the user's schedule items and keeps it in step with the schedule use
 * case. onCreateView wires a MeetingsAdapter whose item holders call back into this fragment to
 * open, answer, reschedule and rate meetings and to act on recommended sessions. onViewCreated
 * observes the schedule and submits each new list with the meeting limit info. Actions that change
 * server state go through change, which runs the request and then reloads the schedule, so the
 * observer submits the updated list.
 */
package app.meeting.ui

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feedback.FeedbackDialog
import app.meeting.adapter.MeetingViewHolder
import app.meeting.adapter.MeetingsAdapter
import at.intros.api.apiCall
import at.intros.api.models.EventProgramItem
import at.intros.api.models.ScheduleItem
import at.intros.api.models.User
import com.networkr.App
import com.networkr.ui.main.MainFragmentActivity
import kotlinx.coroutines.launch
import util.ColorUtils.parse

/**
 * The user's schedule at the event: meetings with their answers, sessions and recommendations, a
 * day at a time.
 */
class MeetingsFragment : BaseFragment() {

    private val module get() = App.instance.module
    /**
     * With as?, this is null outside a MainFragmentActivity or once detached, and the navigation
     * callbacks then do nothing.
     */
    private val host get() = activity as? MainFragmentActivity
    /**
     * Read on every access, so it follows the current session; with no session it is null and
     * isCurrentUser compares ids against null.
     */
    private val me get() = module.userRepository.getUserSession()?.userId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container is read once per view, so the theme and the event type flags stay fixed
        // until the view is created again.
        val event = module.containerRepository.getContainer().value
        val theme = event?.theme
        // Exactly one event type flag is true when eventType is one of the three strings; all are
        // false when it is another string or there is no container.
        val adapter = MeetingsAdapter(
            theme?.surface.parse, theme?.onSurface.parse,
            dayOf = { module.timeDateUseCase.formatDateRange(it, true).toString() },
            createItem = { binding ->
                MeetingViewHolder.MeetingItemViewHolder(
                    binding, theme?.background.parse, theme?.text.parse, theme?.cardColor.parse, theme?.text.parse,
                    module.translationsRepository.getTranslations().value, module.timeDateUseCase,
                    onMeetingClicked = ::open,
                    isSeen = { it.seen },
                    isCurrentUser = { it == me?.toString() },
                    isContainerEventInPerson = event?.eventType == "in_person",
                    isContainerEventHybrid = event?.eventType == "hybrid",
                    isContainerEventVirtual = event?.eventType == "virtual",
                    canUserMeet = module.userRepository.getCurrentUser().value?.canMeet == true,
                    onAcceptMeetingClicked = { answer(it, accept = true) },
                    onDeclineMeetingClicked = { answer(it, accept = false) },
                    onRescheduleMeetingClicked = { item ->
                        otherOf(item)?.let { host?.openRescheduleMeeting(it, !item.hasEnded(), item.id?.toLongOrNull() ?: -1) }
                    },
                    onRecommendedAddClicked = { item -> change { module.eventProgramUseCase.toggleAttendance(EventProgramItem(id = item.id)) } },
                    onRecommendedSkipClicked = { item -> change { apiCall { module.apiService.skipRecommendedSession(item.id) } } },
                    onRatingGoodClicked = { item, hide -> rate(item, FeedbackDialog.RATING_GOOD, hide) },
                    onRatingBadClicked = { item, hide -> rate(item, FeedbackDialog.RATING_BAD, hide) },
                    onRatingNoMeetingClicked = { item, hide -> rate(item, FeedbackDialog.RATING_DIDNT_HAPPEN, hide) },
                    isSameDayAsPreviousItem = { item, position -> adapterOf()?.itemAt(position - 1)?.let { dayOf(it) == dayOf(item) } == true },
                    hasFeedback = { it.hasFeedback },
                )
            },
            use24HourFormat = DateFormat.is24HourFormat(inflater.context),
        )
        // The RecyclerView is itself the root view, which is what adapterOf relies on to find the
        // adapter again.
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            setBackgroundColor(theme?.background.parse)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Submitting inside a coroutine of the view's lifecycle scope means a pending submit is
        // cancelled once the view is destroyed.
        module.scheduleFilterUseCase.getSchedule().observe(viewLifecycleOwner) { items ->
            viewLifecycleOwner.lifecycleScope.launch { adapterOf()?.submit(items, module.meetingRepository.getLimitInfo()) }
        }
        // Observing comes first, so the list produced by this refresh reaches the adapter.
        module.scheduleFilterUseCase.refresh()
    }

    /**
     * Null before onCreateView has returned and after the view is gone; callers then treat it as
     * having no previous item.
     */
    private fun adapterOf() = (view as? RecyclerView)?.adapter as? MeetingsAdapter

    /**
     * Uses the same formatting as the adapter's dayOf, so two items count as the same day exactly
     * when these strings are equal.
     */
    private fun dayOf(item: ScheduleItem) = module.timeDateUseCase.formatDateRange(item, true).toString()

    /**
     * The other person is the first attendee whose thingId is not the user's own; e.g. with
     * attendees "12" and "34" and me 12, this gives User(id = 34). It is null when no attendee
     * qualifies or the id is not numeric.
     */
    private fun otherOf(item: ScheduleItem) =
        item.attendees?.firstOrNull { it.thingId != me?.toString() }?.thingId?.toLongOrNull()?.let { User(id = it) }

    /** A session opens its details; a meeting, the other person. */
    private fun open(item: ScheduleItem) {
        // A meeting with no other numeric attendee, or a session without an id, opens nothing.
        if (item.isMeeting) otherOf(item)?.id?.let { host?.showUserDetails(it) }
        else item.id?.let { host?.openSessionDetails(it) }
    }

    /**
     * A missing id only exits the block, so change still reloads the schedule.
     */
    private fun answer(item: ScheduleItem, accept: Boolean) = change {
        val id = item.id ?: return@change
        // The success and error callbacks are empty; the reload in change is what shows the
        // result.
        if (accept) module.meetingRepository.acceptMeeting(id, {}, {}) else module.meetingRepository.declineMeeting(id, {}, {})
    }

    private fun rate(item: ScheduleItem, rating: Int, hide: () -> Unit) = viewLifecycleOwner.lifecycleScope.launch {
        // The row is hidden only when the rating call reports success; a missing id sends nothing,
        // and no schedule reload follows.
        if (module.feedbackRepository.sendMeetingRating(item.id ?: return@launch, rating, emptyList())) hide()
    }

    /** Makes the change on the server, then shows the schedule as it stands. */
    private fun change(block: suspend () -> Unit) = viewLifecycleOwner.lifecycleScope.launch {
        // If block throws, the coroutine ends here and the reload below does not run.
        block()
        module.scheduleFilterUseCase.load()
    }
}
