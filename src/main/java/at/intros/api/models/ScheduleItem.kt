/*
 * Wraps a schedule entry from the server and works out, from its raw strings and second
 * timestamps, what kind of entry it is, its status, and which meeting actions the current user may
 * take. The can* checks build on the type, status and past tests. So every one of them is false
 * once the entry has ended.
 */
package at.intros.api.models

import at.intros.api.models.meeting.MeetingStatus

/**
 * An entry of the user's schedule: a meeting, a session, a workshop or a team meeting, as the
 * server sends it for the current user. Dates are in seconds.
 */
data class ScheduleItem(
    val id: String? = null,
    val type: String? = null,
    val title: String? = null,
    val status: String? = null,
    val dateStart: Long? = null,
    val dateEnd: Long? = null,
    val color: String? = null,
    val trackName: String? = null,
    val location: String? = null,
    val locationType: String? = null,
    val attendees: List<Attendee>? = null,
    val isAttending: Boolean = false,
    val isRecommended: Boolean = false,
    val isWaveSession: Boolean = false,
    val isMandatory: Boolean = false,
    val isRequestor: Boolean = false,
    val isOrganizer: Boolean = false,
    val seen: Boolean = false,
    val hasFeedback: Boolean = false,
) {
    /**
     * A missing date becomes -1, which isInPast counts as not ended.
     */
    val dateStartSec: Long get() = dateStart ?: -1
    val dateEndSec: Long get() = dateEnd ?: -1
    /**
     * Compares the end with the current time in seconds: an end of 100 is past at 101, while -1,
     * or an end not yet reached, is not.
     */
    val isInPast: Boolean get() = dateEndSec in 0 until System.currentTimeMillis() / 1000
    fun hasEnded() = isInPast

    val isMeeting: Boolean get() = type == "meeting"
    val isSession: Boolean get() = type == "session"
    val isWorkshop: Boolean get() = type == "workshop"
    val isTeamMeeting: Boolean get() = type == "team_meeting"
    val isVirtual: Boolean get() = locationType == "virtual"
    val isInPersonLocation: Boolean get() = locationType == "in_person"

    val isAccepted: Boolean get() = status == MeetingStatus.MEETING_ACCEPTED.value
    val isDeclined: Boolean get() = status == MeetingStatus.MEETING_DECLINED.value
    val isPending: Boolean get() = status == MeetingStatus.MEETING_PENDING.value

    /**
     * Only the recipient of a pending meeting that is not over may answer it, and declining
     * follows the same rule.
     */
    val canAcceptMeeting: Boolean get() = isMeeting && isPending && !isRequestor && !isInPast
    val canDeclineMeeting: Boolean get() = canAcceptMeeting
    val canCancelMeeting: Boolean get() = isMeeting && isRequestor && (isPending || isAccepted) && !isInPast
    val canRescheduleMeeting: Boolean get() = isMeeting && !isDeclined && !isInPast
}
