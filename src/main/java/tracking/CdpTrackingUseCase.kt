/*
 * CdpTracker builds each payload from an event name, its properties and the selected event's id,
 * and sends it with the user's token. It keeps a payload only when the call fails with a network
 * error, while API errors are dropped. syncEvents drains that list and resends each payload, and
 * the subclasses only name events.
 */
package tracking

import at.intros.api.NetworkResponse
import at.intros.api.apiCall
import at.intros.api.models.Ad
import at.intros.api.models.CDPAnalyticsEventPayload
import at.intros.api.service.AnalyticsService
import user.UserRepository

/**
 * Sends what the user does to the analytics service. Events that could not be sent are kept and
 * sent again by [syncEvents].
 */
open class CdpTracker(
    private val analyticsService: AnalyticsService,
    private val userRepository: UserRepository,
) {
    /**
     * Every access is synchronized on this list, since track and syncEvents may run on different
     * threads.
     */
    private val pending = ArrayList<CDPAnalyticsEventPayload>()

    /**
     * container_id comes last in mapOf, so it replaces any property of that name; it is null
     * without a session.
     */
    protected suspend fun track(event: String, vararg properties: Pair<String, String?>) =
        send(CDPAnalyticsEventPayload(event, mapOf(*properties, "container_id" to userRepository.getUserSession()?.currentContainerId?.toString())))

    private suspend fun send(payload: CDPAnalyticsEventPayload) {
        val sent = apiCall { analyticsService.trackEvent(userRepository.getUserToken(), payload) }
        if (sent is NetworkResponse.Error.Network) synchronized(pending) { pending += payload }
    }

    /** Sends again the events kept while the service could not be reached. */
    suspend fun syncEvents() {
        // The list is copied and cleared under the lock before sending, so a resend that fails
        // again appends to the emptied list rather than to the one being walked.
        val events = synchronized(pending) { pending.toList().also { pending.clear() } }
        events.forEach { send(it) }
    }
}

class CdpTrackingUseCase(analyticsService: AnalyticsService, userRepository: UserRepository) :
    CdpTracker(analyticsService, userRepository) {

    suspend fun refresh() = track("app_refreshed")

    suspend fun trackMeetingStateRefreshed(id: Long) = track("meeting_state_refreshed", "thing_id" to id.toString())

    suspend fun trackMeetingOpened(meetingId: String) = track("meeting_opened", "meeting_id" to meetingId)

    suspend fun trackChatRoomOpened(meetingId: String) = track("chat_room_opened", "meeting_id" to meetingId)

    suspend fun meetingRowClicked(position: Int) = track("meeting_row_clicked", "position" to position.toString())

    suspend fun adClicked(ad: Ad) = track("ad_clicked", "ad_id" to ad.id?.toString())
}
