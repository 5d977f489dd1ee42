package app.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.callback.ApplicationCallback
import at.intros.api.models.ChatMessage
import at.intros.api.models.Connection
import at.intros.api.models.ConnectionStatus
import at.intros.api.models.User
import at.intros.api.models.meeting.Meeting
import chatdata.ChatRepository
import chatdata.ChatUseCase
import container.ContainerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import meeting.MeetingRepository
import things.ThingRepository
import timedate.TimeDateUseCase
import tracking.CdpTrackingUseCase
import translations.TranslationsRepository
import user.UserRepository

/**
 * Exposes chat, meeting and connection state as LiveData. Each action runs on viewModelScope, so
 * pending work is cancelled when the ViewModel is cleared.
 */
class ChatViewModel2(
    private val chatUseCase: ChatUseCase,
    private val thingRepository: ThingRepository,
    containerRepository: ContainerRepository,
    userRepository: UserRepository,
    applicationCallback: ApplicationCallback,
    private val chatRepository: ChatRepository,
    private val meetingRepository: MeetingRepository,
    private val cdpTrackingUseCase: CdpTrackingUseCase,
    private val timeDateUseCase: TimeDateUseCase,
    translationsRepository: TranslationsRepository
) : ViewModel() {

    private val translations = translationsRepository.getTranslations()
    fun getTranslations() = translations

    private val _answerSuccess = MutableLiveData<Boolean>()
    fun getAnswerSuccess(): LiveData<Boolean> = _answerSuccess
    private val _meetings = MutableLiveData<List<ChatMessage>>()
    fun getMeetings(): LiveData<List<ChatMessage>> = _meetings
    private val _connections = MutableLiveData<User>()
    fun getConnections(): LiveData<User> = _connections

    private val _connectionEvents = MutableLiveData<Pair<Connection, User?>>()
    fun getConnectionEvents(): LiveData<Pair<Connection, User?>> = _connectionEvents
    private val _things = MutableLiveData<NewChatMessageModel>()
    fun getThings(): LiveData<NewChatMessageModel> = _things

    private val _sentMessages = MutableLiveData<ChatMessage>()
    fun getSentMessages(): LiveData<ChatMessage> = _sentMessages
    private val _profile = MutableLiveData<Meeting?>()
    fun getProfile(): LiveData<Meeting?> = _profile

    private val meetingIdFlow = containerRepository.getContainer()
    fun getMeetingIdFlow() = meetingIdFlow
    private val user = userRepository.getCurrentUser()
    fun getUserLiveData() = user
    val applicationCallbackLiveData = applicationCallback.callbackLiveData()

    private val _loading = MutableLiveData<Boolean>()
    fun getMeetingState(): LiveData<Boolean> = _loading
    private val _errorText = MutableLiveData<String>()
    fun getErrorText(): LiveData<String> = _errorText


    fun formatMeetingTime(meeting: Meeting): String {
        // Dates are hidden when no container value is present.
        val showDate = meetingIdFlow.value?.showDate == true
        return timeDateUseCase.format(meeting, showDate)
    }

    fun sendChatMessage(text: String, meetingId: Long) = viewModelScope.launch {
        // Falls back to 0 when no user is loaded yet.
        val userId = user.value?.id ?: 0L
        val result = chatRepository.sendMessage(meetingId, text)
        _things.value = NewChatMessageModel(text, userId, meetingId, result)

        cdpTrackingUseCase.refreshMeetingState(meetingId)
    }

    fun sendConnectionRequest(meetingId: Long?, message: String) = viewModelScope.launch {
        // A null meetingId skips the request and reports no error.
        if (meetingId != null) {
            thingRepository.answerRequest(
                meetingId, "yes", message,
                { refreshMeetingState(meetingId) },
                ::onConnectionChanged,
                ::onError
            )
        }
    }

    fun watchMeetingJoin(meetingId: String): LiveData<Boolean> = liveData(Dispatchers.IO) {
        _loading.postValue(true)

        val success = meetingRepository.joinMeeting(
            meetingId = meetingId,
            onLoaded = { loadChatRoomInternal(meetingId) },
            onCached = {}
        )

        // A null result counts as failure. Only a fresh load opens the chat room, because onCached
        // does nothing.
        emit(success == true)
        _loading.postValue(false)
    }

    fun loadChatMessages(id: Long) = viewModelScope.launch {
        chatRepository.whenReady { loadMessagesPage(id) }
    }

    /**
     * Appends a non-empty page to the current list when that list is an [ArrayList].
     */
    private fun loadMessagesPage(meetingId: Long) = viewModelScope.launch {
        // If the current list is null or not an ArrayList, the page is dropped and the value stays
        // as it was. Setting the same instance back still notifies observers, because LiveData
        // dispatches on every setValue.
        chatRepository.getMessages(meetingId)?.takeIf { it.isNotEmpty() }?.let { page ->
            @Suppress("UNCHECKED_CAST")
            _meetings.value = _meetings.value?.also { (it as? ArrayList<ChatMessage>)?.addAll(page) }
        }
    }

    fun resetLoading() { _loading.value = false }

    private fun prefetchMeetings(context: Long) = viewModelScope.launch {
        chatRepository.prefetch(context)
    }

    fun loadUserDetails(userId: Long) = viewModelScope.launch {
        chatUseCase.loadUserDetails(userId)
    }

    fun setAnswerYes(meetingId: Long?) = viewModelScope.launch {
        if (meetingId != null) {
            thingRepository.answer(
                meetingId, "yes",
                onAnswerSuccess = ::onAnswerSuccess,
                onConnectionChanged = ::onConnectionChanged,
                onError = ::onError
            )
        }
    }

    /**
     * Send negative reaction
     */
    fun setAnswerNo(meetingId: Long?) = viewModelScope.launch {
        if (meetingId != null) {
            thingRepository.answer(
                meetingId, "no",
                onAnswerSuccess = ::onAnswerSuccess,
                onConnectionChanged = ::onConnectionChanged,
                onError = ::onError
            )
        }
    }

    /**
     * Adds a message to the sent messages without sending it
     */
    fun notifyMessageSent(meetingId: Long, text: String) = viewModelScope.launch {
        // Only updates the LiveData, so nothing reaches chatRepository.
        _sentMessages.value = ChatMessage(senderId = user.value?.id, meetingId = meetingId, message = text)
    }

    /**
     * Load meeting
     */
    private fun loadMeetingAsync(meetingId: String) =
        viewModelScope.launch { cdpTrackingUseCase.loadMeeting(meetingId) }

    /**
     * Load chat room
     */
    private fun loadChatRoomInternal(meetingId: String) =
        viewModelScope.launch { cdpTrackingUseCase.loadChatRoom(meetingId) }

    fun sendMeetingMessage(meetingId: Long, message: String) = viewModelScope.launch {
        chatRepository.sendMessageToMeeting(meetingId, message)
    }

    fun loadMeetingPage(meetingId: Long) = viewModelScope.launch {
        // This replaces the whole list, unlike loadMessagesPage, which appends. The prefetch
        // starts only after the new list is set.
        _meetings.value = chatRepository.getMeetings(meetingId)
        loadUserPresence(meetingId)
        prefetchMeetings(meetingId)
    }

    /**
     * Load the user for the given id
     */
    fun setCurrentMeetingId(meetingId: Long?) = viewModelScope.launch {
        // A null meetingId or a null result leaves the previous user in place.
        if (meetingId != null) thingRepository.loadUser(meetingId) { _, _ -> }?.let {
            if (it != _connections.value) _connections.value = it
        }
    }

    /**
     * Load the connection for the given id
     */
    fun loadConnection(meetingId: Long) = viewModelScope.launch {
        thingRepository.loadConnection(meetingId) { _ -> }?.let {
            // Pairs the connection with the partner, loading the partner first if needed.
            _connections.value ?: thingRepository.loadUser(meetingId) { _, _ -> }?.also { user -> _connections.value = user }
            _connectionEvents.value = Pair(it, _connections.value)
        }
    }

    fun loadUserPresence(meetingId: Long) =
        viewModelScope.launch { _profile.value = chatUseCase.fetchProfile(meetingId) }

    fun watchUser(meetingId: Long?): LiveData<User?> = liveData(Dispatchers.IO) {
        if (meetingId != null) {
            // When meetingId is null nothing is emitted, so observers never receive a value.
            emit(thingRepository.loadUser(meetingId) { _, _ -> })
        }
    }

    /**
     * Refresh meeting state after an answer
     */
    private fun refreshMeetingState(meetingId: Long) = viewModelScope.launch {
        // Each call launches its own coroutine and none is awaited, so these three steps can
        // finish in any order.
        setCurrentMeetingId(meetingId)
        loadMeetingPage(meetingId)
        cdpTrackingUseCase.refreshMeetingState(meetingId)
    }


    fun receiveChatMessage(identifierId: String, meetingId: Long, id: String?) = viewModelScope.launch {
        chatRepository.getUserId(identifierId)?.let {
            // A message is recorded and sent only when the id resolved from identifierId equals
            // meetingId and id is non-null. The prefetch below runs in every case.
            if (it == meetingId) {
                if (id != null) {
                    _sentMessages.value = ChatMessage(meetingId = it, text = id)
                    sendMeetingMessage(it, id)
                }
            }
        }
        prefetchMeetings(meetingId)
    }

    private fun onConnectionChanged(connection: Connection) {
        _connectionEvents.value = Pair(connection, _connections.value)
    }

    private fun onError(text: String) {
        _errorText.value = text
    }

    private fun onAnswerSuccess(it: Boolean) { _answerSuccess.value = it }

    fun watchMeetingStatus(meetingId: String): LiveData<Boolean> = liveData(Dispatchers.IO) {
        _loading.postValue(true)

        val success = meetingRepository.checkStatus(
            meetingId = meetingId,
            onLoaded = { loadMeetingAsync(meetingId) },
            onCached = {}
        )
        // A null result counts as failure. Only a fresh load starts loading the meeting, because
        // onCached does nothing.
        emit(success == true)
        _loading.postValue(false)
    }


    private val _readFlag = MutableLiveData<Boolean>()

    /** Whether the connection was taken, once the chat is marked read after an answer. */
    fun getReadFlag(): LiveData<Boolean> = _readFlag

    fun markAsRead(meetingId: Long) = viewModelScope.launch {
        chatRepository.markAsRead(meetingId)
        _readFlag.value = _connectionEvents.value?.first?.status == ConnectionStatus.CONNECTED
    }

    /** Reloads the partner, the conversation and the tracking state before leaving the chat. */
    fun refreshMeetingStateBridge() = _connections.value?.id?.let { refreshMeetingState(it) }
}
