package program

import at.intros.api.apiCall
import at.intros.api.data
import at.intros.api.list
import at.intros.api.models.EventProgramItem
import at.intros.api.models.postmodels.PostManualSessionAdded
import at.intros.api.orNull
import at.intros.api.service.ApiService
import at.intros.api.service.StopLightService
import container.ContainerRepository
import user.UserRepository
import java.util.Locale
import java.util.TimeZone

/**
 * The selected event's programme, and the current user's attendance of its sessions.
 */
class EventProgramUseCase(
    private val apiService: ApiService,
    private val stopLightService: StopLightService,
    private val containerRepository: ContainerRepository,
    private val userRepository: UserRepository,
) {
    private var noCache = false

    /** Has the next load bypass the server's cache. */
    fun refresh() {
        noCache = true
    }

    /** The sessions of the event, by start. */
    suspend fun load(): List<EventProgramItem>? {
        val containerId = containerRepository.fetchContainer()?.id ?: return null
        val fresh = if (noCache) 1 else null
        noCache = false
        return apiCall {
            apiService.getEventProgram(containerId, emptyList(), Locale.getDefault().language, TimeZone.getDefault().id, null, fresh)
        }.list().orNull()
    }

    suspend fun loadSession(sessionId: String): EventProgramItem? =
        apiCall { apiService.getSessionDetails(sessionId, Locale.getDefault().language) }.data().orNull()

    /**
     * Adds the session to the user's schedule, or removes it when attending; gives the session as
     * it stands after, or null when that failed.
     */
    suspend fun toggleAttendance(item: EventProgramItem): EventProgramItem? {
        val sessionId = item.id ?: return null
        val userId = userRepository.getUserSession()?.userId?.toString() ?: return null
        val changed = if (item.isAttending) apiCall { apiService.removeFromSchedule(sessionId, userId) }
        else apiCall { apiService.addToSchedule(sessionId, userId, PostManualSessionAdded(containerRepository.fetchContainer()?.id)) }
        return changed.orNull()?.let { apiCall { stopLightService.getSession(sessionId) }.data().orNull() }
    }
}
