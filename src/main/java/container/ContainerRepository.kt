package container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.ContainerRecord
import preferences.SharedPreferencesWrapper

/**
 * The user's events and the selected one, whose look and settings the screens follow. The
 * selection is stored, so it survives a restart.
 */
class ContainerRepository(private val prefs: SharedPreferencesWrapper) {

    private var containers: List<ContainerRecord> = emptyList()
    private val container = MutableLiveData<ContainerRecord?>()
    private val containerFlow = MutableStateFlow<ContainerRecord?>(null)

    fun getContainer(): LiveData<ContainerRecord?> = container

    fun getContainerFlow(): StateFlow<ContainerRecord?> = containerFlow

    suspend fun fetchContainer(): ContainerRecord? = containerFlow.value

    /** Takes the user's events and selects the stored one, else the first. */
    fun setContainers(records: List<ContainerRecord>?): ContainerRecord? {
        containers = records.orEmpty()
        val storedId = prefs.getLong(SharedPreferencesWrapper.CONTAINER_ID)
        return select(containers.firstOrNull { it.id == storedId } ?: containers.firstOrNull())
    }

    /** Selects one of the user's events by id; an unknown id changes nothing and gives null. */
    fun selectContainer(id: Long): ContainerRecord? = containers.firstOrNull { it.id == id }?.let { select(it) }

    private fun select(record: ContainerRecord?): ContainerRecord? {
        record?.id?.let { prefs.putLong(SharedPreferencesWrapper.CONTAINER_ID, it) }
        containerFlow.value = record
        container.postValue(record)
        return record
    }
}
