package container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mapper.TeamMapper
import at.intros.api.apiCall
import at.intros.api.data
import at.intros.api.list
import at.intros.api.models.teams.TeamContainerID
import at.intros.api.orNull
import at.intros.api.service.TeamsLoginService
import at.intros.api.service.TeamsService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.ContainerRecord
import preferences.SharedPreferencesWrapper

/**
 * The user's events and the selected one, whose look and settings the screens follow. The
 * selection is stored, so it survives a restart.
 */
class ContainerRepository(
    private val prefs: SharedPreferencesWrapper,
    private val teamsLoginService: TeamsLoginService,
    private val teamsService: TeamsService,
) {

    private var containers: List<ContainerRecord> = emptyList()
    private val container = MutableLiveData<ContainerRecord?>()
    private val containerFlow = MutableStateFlow<ContainerRecord?>(null)

    fun getContainer(): LiveData<ContainerRecord?> = container

    fun getContainerFlow(): StateFlow<ContainerRecord?> = containerFlow

    suspend fun fetchContainer(): ContainerRecord? = containerFlow.value

    /** Takes the user's events and selects the stored one, else the first. */
    fun setContainers(records: List<ContainerRecord>?): ContainerRecord? {
        containers = records.orEmpty()
        return select(storedOrFirst(containers))
    }

    /** The event that [setContainers] selects among these, without selecting it. */
    fun storedOrFirst(records: List<ContainerRecord>?): ContainerRecord? {
        val storedId = prefs.getLong(SharedPreferencesWrapper.CONTAINER_ID)
        return records?.firstOrNull { it.id == storedId } ?: records?.firstOrNull()
    }

    /** Selects one of the user's events by id; an unknown id changes nothing and gives null. */
    fun selectContainer(id: Long): ContainerRecord? = containers.firstOrNull { it.id == id }?.let { select(it) }

    /**
     * Logs into the user's team at the selected event, and keeps the team with the event; the team's
     * id goes to [onTeamLogin]. With [raiseEvent] the screens showing the event are told. Without a
     * team nothing changes.
     */
    suspend fun loadContainers(onTeamLogin: (Long) -> Unit, raiseEvent: Boolean) {
        val selected = containerFlow.value ?: return
        val id = selected.id ?: return
        val token = apiCall { teamsLoginService.teamLogin(TeamContainerID(id)) }.data().orNull()?.token ?: return
        val team = apiCall { teamsService.getTeamDetails(id, token) }.list().orNull()?.firstOrNull() ?: return
        val updated = selected.copy(leadRecord = TeamMapper.toTeamModel(team.copy(teamUserToken = token)))
        containers = containers.map { if (it.id == id) updated else it }
        containerFlow.value = updated
        if (raiseEvent) container.postValue(updated)
        updated.leadRecord?.teamId?.let(onTeamLogin)
    }

    private fun select(record: ContainerRecord?): ContainerRecord? {
        record?.id?.let { prefs.putLong(SharedPreferencesWrapper.CONTAINER_ID, it) }
        containerFlow.value = record
        container.postValue(record)
        return record
    }
}
