package session

import com.networkr.App

/** The selected event, as the app holds it now. */
class CurrentEvent private constructor(val name: String?) {
    companion object {
        fun getInstance() = CurrentEvent(App.instance.module.containerRepository.getContainerFlow().value?.name)
    }
}
