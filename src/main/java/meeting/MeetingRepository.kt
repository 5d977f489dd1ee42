package meeting

import at.intros.api.NetworkResponse
import at.intros.api.apiCall
import at.intros.api.data
import at.intros.api.models.meeting.MeetingLimitInfo
import at.intros.api.models.meeting.MeetingStatus
import at.intros.api.models.postmodels.PostMeetingAccept
import at.intros.api.orNull
import at.intros.api.service.MeetingService
import at.intros.api.service.ThingService
import user.UserRepository

/**
 * The current user's answers to meetings. An answer already given is not sent again.
 */
class MeetingRepository(
    private val meetingService: MeetingService,
    private val userRepository: UserRepository,
    private val thingService: ThingService,
) {
    private val answers = HashMap<String, String>()

    /** Declines the meeting: true when done, false when refused, null without a connection. */
    suspend fun declineMeeting(meetingId: String, onLoaded: () -> Unit, onCached: () -> Unit): Boolean? =
        respond(meetingId, MeetingStatus.MEETING_DECLINED.value, onLoaded, onCached)

    /** Accepts the meeting: true when done, false when refused, null without a connection. */
    suspend fun acceptMeeting(meetingId: String, onLoaded: () -> Unit, onCached: () -> Unit): Boolean? =
        respond(meetingId, MeetingStatus.MEETING_ACCEPTED.value, onLoaded, onCached)

    private suspend fun respond(meetingId: String, status: String, onLoaded: () -> Unit, onCached: () -> Unit): Boolean? {
        if (answers[meetingId] == status) {
            onCached()
            return true
        }
        val userId = userRepository.getUserSession()?.userId ?: return false
        return when (apiCall { meetingService.respondMeeting(meetingId, userId.toString(), PostMeetingAccept(status)) }) {
            is NetworkResponse.Success -> true.also { answers[meetingId] = status; onLoaded() }
            is NetworkResponse.Error.Api -> false
            is NetworkResponse.Error.Network -> null
        }
    }

    /** The user's meeting limit at the selected event; null when it can't be had. */
    suspend fun getLimitInfo(): MeetingLimitInfo? = userRepository.getUserSession()?.currentContainerId?.let { id ->
        apiCall { thingService.getMeetingLimits(id) }.data().orNull()
    }
}
