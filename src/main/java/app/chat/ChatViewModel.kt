/*
 * Connects the chat screen to its use cases and repositories. It passes through translations,
 * container, user and chat state, sends messages while toggling a loading flag, formats timestamps
 * and reports screen views. Its coroutines run in viewModelScope, so they are cancelled when the
 * ViewModel is cleared.
 */
package app.chat

import tracking.CdpTrackingScreenViewUseCase
import chatdata.ChatUseCase
import container.ContainerRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timedate.TimeDateUseCase
import translations.TranslationsRepository
import user.UserRepository

class ChatViewModel(
    private val chatUseCase: ChatUseCase,
    private val cdpTrackingScreenViewUseCase: CdpTrackingScreenViewUseCase,
    userRepository: UserRepository,
    private val timeDateUseCase: TimeDateUseCase,
    containerRepository: ContainerRepository,
    translationsRepository: TranslationsRepository,
) : ViewModel() {

    val translations = translationsRepository.getTranslations()
    /**
     * The container flow is collected only while the LiveData is being observed.
     */
    val containerState = containerRepository.getContainerFlow().asLiveData()
    val userState = userRepository.getCurrentUser()

    val chatState = chatUseCase.chatState

    private val loadingMutable: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = loadingMutable

    /**
     * loading reads true from before the suspending send call until that call returns; the
     * nullable flags are passed on unchanged.
     */
    fun sendMessage(chatMessage: String, shouldToast: Boolean?, shouldSyncWpProfile: Boolean?) = viewModelScope.launch {
        loadingMutable.value = true
        chatUseCase.sendMessage(chatMessage, shouldToast, shouldSyncWpProfile)
        loadingMutable.value = false
    }

    fun formatTimestamp(timestamp: Long?) = timeDateUseCase.formatTimestamp(timestamp)

    fun trackScreenView() = viewModelScope.launch {
        cdpTrackingScreenViewUseCase.invoke()
    }
}
