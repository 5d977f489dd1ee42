package app.thing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.leads.TaggedMember
import container.ContainerRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import model.ContainerRecord

/** The selected event and the members of the user's team there, who can be mentioned. */
class ThingViewModel(containerRepository: ContainerRepository) : ViewModel() {
    val leadsFlow: StateFlow<ContainerRecord?> = containerRepository.getContainerFlow()
    val leadsStateFlow: StateFlow<List<TaggedMember>?> =
        leadsFlow.map { it?.leadRecord?.tags }.stateIn(viewModelScope, SharingStarted.Eagerly, leadsFlow.value?.leadRecord?.tags)
}
