package at.intros.api.models.meeting

/**
 * The user's meeting limit at the event: -1 when none is set. The counts are the meetings the user
 * may still request and accept.
 */
data class MeetingLimitInfo(
    val isOrganizerMeetingLimitSet: Boolean = false,
    val meetingsLimit: Int = -1,
    val requestsLeft: Int = 0,
    val acceptsLeft: Int = 0,
)
