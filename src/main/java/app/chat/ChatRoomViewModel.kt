/*
 * Backs a chat screen between the current user and one partner by exposing LiveData streams for
 * messages, the partner, connection events, the meeting, loading and error text. Most actions
 * launch coroutines in viewModelScope and write results back with setValue, while acceptMeeting
 * and declineMeeting build liveData blocks on Dispatchers.IO and must use postValue. Answer and
 * request calls hand callbacks to ThingRepository, which reach the private handlers that fill
 * _answerSuccess, _connectionEvents and _errorText. The latest partner is shared state, read
 * whenever a connection event is emitted, and markAsRead reads the latest connection event to set
 * the read flag.
 */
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
 * The constructor parameters without val are used only by field initializers to fetch LiveData
 * once at construction.
 */
class ChatRoomViewModel(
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

    /**
     * Fetched once, so every call to getTranslations returns the same object.
     */
    private val translations = translationsRepository.getTranslations()
    fun getTranslations() = translations

    private val _answerSuccess = MutableLiveData<Boolean>()
    fun getAnswerSuccess(): LiveData<Boolean> = _answerSuccess
    private val _messages = MutableLiveData<List<ChatMessage>>()
    fun getMessages(): LiveData<List<ChatMessage>> = _messages
    private val _partner = MutableLiveData<User>()
    fun getPartner(): LiveData<User> = _partner

    /**
     * The user is the partner known at the moment of emission and is null when no partner has
     * loaded yet.
     */
    private val _connectionEvents = MutableLiveData<Pair<Connection, User?>>()
    fun getConnectionEvents(): LiveData<Pair<Connection, User?>> = _connectionEvents
    private val _sendResults = MutableLiveData<NewChatMessageModel>()
    fun getSendResults(): LiveData<NewChatMessageModel> = _sendResults

    /**
     * Holds a single message rather than a list, and each new value replaces the previous one.
     */
    private val _sentMessages = MutableLiveData<ChatMessage>()
    fun getSentMessages(): LiveData<ChatMessage> = _sentMessages
    private val _meeting = MutableLiveData<Meeting?>()
    fun getMeeting(): LiveData<Meeting?> = _meeting

    /**
     * Both container and user are read through .value elsewhere, so code reading them gets null
     * until they have loaded.
     */
    private val container = containerRepository.getContainer()
    fun getContainer() = container
    private val user = userRepository.getCurrentUser()
    fun getUserLiveData() = user
    val applicationCallbackLiveData = applicationCallback.callbackLiveData()

    private val _loading = MutableLiveData<Boolean>()
    fun getLoading(): LiveData<Boolean> = _loading
    private val _errorText = MutableLiveData<String>()
    fun getErrorText(): LiveData<String> = _errorText


    fun formatMeetingTime(meeting: Meeting): String {
        // A container that has not loaded yet counts as false, so the time is formatted without
        // the date.
        val showDate = container.value?.showDate == true
        return timeDateUseCase.format(meeting, showDate)
    }

    fun sendChatMessage(text: String, partnerId: Long) = viewModelScope.launch {
        // Falls back to 0L when the current user has not loaded, and that id is then placed in the
        // result model.
        val userId = user.value?.id ?: 0L
        val result = chatRepository.sendMessage(partnerId, text)
        _sendResults.value = NewChatMessageModel(text, userId, partnerId, result)

        cdpTrackingUseCase.trackMeetingStateRefreshed(partnerId)
    }

    fun sendConnectionRequest(partnerId: Long?, message: String) = viewModelScope.launch {
        // A null partnerId skips the request and reports no error.
        if (partnerId != null) {
            // On success the partner, conversation and meeting are reloaded through
            // refreshMeetingState.
            thingRepository.answerRequest(
                partnerId, "yes", message,
                { refreshMeetingState(partnerId) },
                ::onConnectionChanged,
                ::onError
            )
        }
    }

    /**
     * Each call returns a new LiveData that runs the decline once it is observed, and it emits
     * false when the repository returns null or false.
     */
    fun declineMeeting(meetingId: String): LiveData<Boolean> = liveData(Dispatchers.IO) {
        _loading.postValue(true)

        val success = meetingRepository.declineMeeting(
            meetingId = meetingId,
            onLoaded = { trackChatRoomOpened(meetingId) },
            onCached = {}
        )

        // The loading flag is cleared only after the emit, so observers see the result before
        // loading turns off.
        emit(success == true)
        _loading.postValue(false)
    }

    fun loadNewMessages(partnerId: Long) = viewModelScope.launch {
        // The append is deferred until the repository reports ready.
        chatRepository.whenReady { appendNewMessages(partnerId) }
    }

    /**
     * Appends a non-empty page to the current list when that list is an [ArrayList].
     */
    private fun appendNewMessages(partnerId: Long) = viewModelScope.launch {
        // Because also returns the same list instance, setting it again notifies observers even
        // though the list was changed in place. For example, a list of 3 plus a page of 2 becomes
        // that same list of 5, a list that is not an ArrayList keeps its size but is still re-set,
        // and a null list stays null.
        chatRepository.getNewMessages(partnerId)?.takeIf { it.isNotEmpty() }?.let { page ->
            @Suppress("UNCHECKED_CAST")
            _messages.value = _messages.value?.also { (it as? ArrayList<ChatMessage>)?.addAll(page) }
        }
    }

    /**
     * Uses setValue, so it has to be called on the main thread.
     */
    fun resetLoading() { _loading.value = false }

    /**
     * Called by loadMessages and receiveChatMessage.
     */
    private fun reloadChats(partnerId: Long) = viewModelScope.launch {
        chatRepository.reloadChats(partnerId)
    }

    fun loadUserDetails(userId: Long) = viewModelScope.launch {
        chatUseCase.loadUserDetails(userId)
    }

    fun setAnswerYes(partnerId: Long?) = viewModelScope.launch {
        // A null id sends nothing, and the result arrives through onAnswerSuccess.
        if (partnerId != null) {
            thingRepository.answer(
                partnerId, "yes",
                onAnswerSuccess = ::onAnswerSuccess,
                onConnectionChanged = ::onConnectionChanged,
                onError = ::onError
            )
        }
    }

    /**
     * Send negative reaction
     */
    fun setAnswerNo(partnerId: Long?) = viewModelScope.launch {
        // Same as setAnswerYes apart from the "no" answer.
        if (partnerId != null) {
            thingRepository.answer(
                partnerId, "no",
                onAnswerSuccess = ::onAnswerSuccess,
                onConnectionChanged = ::onConnectionChanged,
                onError = ::onError
            )
        }
    }

    /**
     * Adds a message to the sent messages without sending it
     */
    fun notifyMessageSent(partnerId: Long, text: String) = viewModelScope.launch {
        // senderId is null when the current user has not loaded, and the partner id goes into
        // meetingId.
        _sentMessages.value = ChatMessage(senderId = user.value?.id, meetingId = partnerId, message = text)
    }

    /**
     * Launched as a separate coroutine so the IO liveData callback in acceptMeeting can fire it
     * without waiting.
     */
    private fun trackMeetingOpened(meetingId: String) =
        viewModelScope.launch { cdpTrackingUseCase.trackMeetingOpened(meetingId) }

    private fun trackChatRoomOpened(meetingId: String) =
        viewModelScope.launch { cdpTrackingUseCase.trackChatRoomOpened(meetingId) }

    fun updateLastMessage(partnerId: Long, message: String) = viewModelScope.launch {
        chatRepository.setLastMessage(partnerId, message)
    }

    fun loadMessages(partnerId: Long) = viewModelScope.launch {
        // This replaces the whole list, unlike appendNewMessages, which appends. The prefetch
        // starts only after the new list is set.
        _messages.value = chatRepository.getConversation(partnerId)
        // loadMeeting launches its own coroutine, so the meeting load and the chat reload run
        // without waiting on each other.
        loadMeeting(partnerId)
        reloadChats(partnerId)
    }

    /**
     * Load the user for the given id
     */
    fun loadPartner(partnerId: Long?) = viewModelScope.launch {
        // A null partnerId or a null result leaves the previous user in place.
        if (partnerId != null) thingRepository.loadUser(partnerId) { _, _ -> }?.let {
            // Compared with equals so that loading an equal user again does not notify observers.
            if (it != _partner.value) _partner.value = it
        }
    }

    /**
     * Load the connection for the given id
     */
    fun loadConnection(partnerId: Long) = viewModelScope.launch {
        // A null connection emits nothing.
        thingRepository.loadConnection(partnerId) { _ -> }?.let {
            // Pairs the connection with the partner, loading the partner first if needed.
            _partner.value ?: thingRepository.loadUser(partnerId) { _, _ -> }?.also { user -> _partner.value = user }
            // The partner can still be null here if loadUser returned null.
            _connectionEvents.value = Pair(it, _partner.value)
        }
    }

    /**
     * A null result is stored as-is and clears any meeting shown before.
     */
    fun loadMeeting(partnerId: Long) =
        viewModelScope.launch { _meeting.value = chatUseCase.fetchMeeting(partnerId) }

    /**
     * Each call returns a new LiveData that loads once when first observed.
     */
    fun watchUser(partnerId: Long?): LiveData<User?> = liveData(Dispatchers.IO) {
        if (partnerId != null) {
            // When partnerId is null nothing is emitted, so observers never receive a value.
            emit(thingRepository.loadUser(partnerId) { _, _ -> })
        }
    }

    /**
     * Refresh meeting state after an answer
     */
    private fun refreshMeetingState(partnerId: Long) = viewModelScope.launch {
        // Both calls launch their own coroutines, so the tracking call runs without waiting for
        // them to finish.
        loadPartner(partnerId)
        loadMessages(partnerId)
        cdpTrackingUseCase.trackMeetingStateRefreshed(partnerId)
    }


    fun receiveChatMessage(identifierId: String, partnerId: Long, message: String?) = viewModelScope.launch {
        // An identifier that resolves to null skips recording the message.
        chatRepository.getUserId(identifierId)?.let {
            // A message is recorded and sent only when the id resolved from identifierId equals
            // partnerId and message is non-null. The prefetch below runs in every case.
            if (it == partnerId) {
                if (message != null) {
                    _sentMessages.value = ChatMessage(meetingId = it, text = message)
                    updateLastMessage(it, message)
                }
            }
        }
        reloadChats(partnerId)
    }

    /**
     * Invoked by ThingRepository callbacks and paired with whatever partner is loaded at that
     * moment.
     */
    private fun onConnectionChanged(connection: Connection) {
        _connectionEvents.value = Pair(connection, _partner.value)
    }

    private fun onError(text: String) {
        _errorText.value = text
    }

    /**
     * Forwards the answer result from ThingRepository unchanged.
     */
    private fun onAnswerSuccess(it: Boolean) { _answerSuccess.value = it }

    /**
     * Mirrors declineMeeting, except that a loaded result tracks the meeting as opened.
     */
    fun acceptMeeting(meetingId: String): LiveData<Boolean> = liveData(Dispatchers.IO) {
        _loading.postValue(true)

        val success = meetingRepository.acceptMeeting(
            meetingId = meetingId,
            onLoaded = { trackMeetingOpened(meetingId) },
            onCached = {}
        )
        emit(success == true)
        _loading.postValue(false)
    }


    private val _readFlag = MutableLiveData<Boolean>()

    /** Whether the connection was taken, once the chat is marked read after an answer. */
    fun getReadFlag(): LiveData<Boolean> = _readFlag

    fun markAsRead(partnerId: Long) = viewModelScope.launch {
        chatRepository.markAsRead(partnerId)
        // True only when the latest connection event has status CONNECTED, so before any event it
        // is false. It is set only after the repository call returns.
        _readFlag.value = _connectionEvents.value?.first?.status == ConnectionStatus.CONNECTED
    }

    /** Reloads the partner, the conversation and the tracking state before leaving the chat. */
    fun refreshMeetingState() = _partner.value?.id?.let { refreshMeetingState(it) }
}
