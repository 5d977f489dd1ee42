package schedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import at.intros.api.apiCall
import at.intros.api.list
import at.intros.api.models.ScheduleItem
import at.intros.api.orNull
import at.intros.api.service.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import user.UserRepository
import java.util.TimeZone

/**
 * The user's schedule at the selected event, by start, showing the entries of one type (a
 * meeting, a session, …) or, with an empty filter, all of them.
 */
class ScheduleFilterUseCase(private val apiService: ApiService, private val userRepository: UserRepository) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var all: List<ScheduleItem> = emptyList()
    private var filter = ""
    private val schedule = MutableLiveData<List<ScheduleItem>>()

    fun getSchedule(): LiveData<List<ScheduleItem>> = schedule

    /** Loads the schedule again; on failure the last one stays. */
    fun refresh() {
        scope.launch { load() }
    }

    suspend fun load() {
        val containerId = userRepository.getUserSession()?.currentContainerId ?: return
        apiCall { apiService.getSchedule(containerId.toString(), TimeZone.getDefault().id) }.list().orNull()?.let {
            all = it.sortedBy { item -> item.dateStartSec }
            publish()
        }
    }

    suspend fun applyFilter(value: String) {
        filter = value
        publish()
    }

    private fun publish() = schedule.postValue(all.filter { filter.isEmpty() || it.type == filter })
}
