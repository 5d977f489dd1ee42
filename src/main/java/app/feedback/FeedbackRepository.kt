/*
 * Sends the current user's session and meeting ratings and loads extended-feedback items, wrapping
 * each service call in apiCall. Both send methods return false without a call when there is no
 * user session. Otherwise they return true only for a NetworkResponse.Success. The loader returns
 * an empty list when there is no container, and orEmpty also turns a null result into an empty
 * list.
 */
package app.feedback

import at.intros.api.NetworkResponse
import at.intros.api.apiCall
import at.intros.api.list
import at.intros.api.models.BodyFeedback
import at.intros.api.models.ExtendedFeedbackItem
import at.intros.api.orNull
import at.intros.api.service.ApiService
import at.intros.api.service.MeetingService
import container.ContainerRepository
import user.UserRepository

/**
 * The current user's ratings of sessions and meetings, and the extended feedback offered for them.
 */
class FeedbackRepository(
    private val apiService: ApiService,
    private val meetingService: MeetingService,
    private val containerRepository: ContainerRepository,
    private val userRepository: UserRepository,
) {
    /**
     * This is a getter, so the session is read again on every access rather than once at
     * construction.
     */
    private val userId get() = userRepository.getUserSession()?.userId

    /** Whether the rating reached the server. */
    suspend fun sendSessionRating(sessionId: String, rating: Int): Boolean {
        val thingId = userId ?: return false
        // Every response other than Success counts as not reached.
        return apiCall { apiService.sendSessionRating(sessionId, thingId, BodyFeedback(rating)) } is NetworkResponse.Success
    }

    suspend fun sendMeetingRating(meetingId: String, rating: Int, feedbackIds: List<Int?>): Boolean {
        val thingId = userId ?: return false
        // Here feedbackIds is passed on with any null entries still in it; only the loader below
        // filters nulls.
        return apiCall { meetingService.sendMeetingRating(meetingId, thingId, BodyFeedback(rating, feedbackIds)) } is NetworkResponse.Success
    }

    /** The extended feedback the current user can give about the given user types. */
    suspend fun loadExtendedFeedbackItems(objectTypeIds: Collection<Int?>): List<ExtendedFeedbackItem> {
        val containerId = containerRepository.fetchContainer()?.id ?: return emptyList()
        // This may be null when there is no current user. It is still passed to the call rather
        // than ending it.
        val subjectTypeId = userRepository.getCurrentUser().value?.typeId?.toString()
        return apiCall {
            // Null type ids are dropped and the rest are sent as strings, so [3, null, 7] becomes
            // ["3", "7"].
            apiService.getExtendedFeedbackItems(containerId, subjectTypeId, objectTypeIds.filterNotNull().map { it.toString() })
        }.list().orNull().orEmpty()
    }
}
