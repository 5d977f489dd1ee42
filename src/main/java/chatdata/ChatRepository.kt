package chatdata

import at.intros.api.NetworkResponse
import at.intros.api.apiCall
import at.intros.api.list
import at.intros.api.models.ChatItem
import at.intros.api.models.ChatMessage
import at.intros.api.models.newlogin.ChatToken
import at.intros.api.models.postmodels.PostChatMessage
import at.intros.api.orNull
import at.intros.api.service.ChatService
import container.ContainerRepository
import status.MessageStatus

/**
 * The user's chats: the chat list and, per chat partner, the messages as last loaded.
 */
class ChatRepository(
    private val chatService: ChatService,
    private val containerRepository: ContainerRepository,
) {
    private var token: ChatToken? = null
    private var chats: List<ChatItem> = emptyList()
    private val messages = HashMap<Long, ArrayList<ChatMessage>>()

    /** Runs the block once the chat service has given this user a token. */
    suspend fun whenReady(block: () -> Unit) {
        if (token == null) token = apiCall { chatService.refreshChatToken() }.orNull()?.data
        if (token != null) block()
    }

    /** The whole conversation with the user. */
    suspend fun getConversation(id: Long): List<ChatMessage>? =
        apiCall { chatService.getChatMessages(id, null) }.list().orNull()?.let { loaded ->
            messages[id] = ArrayList(loaded)
            ArrayList(loaded)
        }

    /** The messages newer than the last one known of the conversation. */
    suspend fun getNewMessages(id: Long): List<ChatMessage>? {
        val known = messages.getOrPut(id) { ArrayList() }
        val since = known.mapNotNull { it.dateCreated }.maxOrNull()
        return apiCall { chatService.getChatMessages(id, since) }.list().orNull()?.also { known.addAll(it) }
    }

    suspend fun sendMessage(id: Long, text: String): MessageStatus =
        when (apiCall { chatService.postChatMessages(id, PostChatMessage(text)) }) {
            is NetworkResponse.Success -> MessageStatus.SUCCESS
            is NetworkResponse.Error.Api -> MessageStatus.ERROR
            is NetworkResponse.Error.Network -> MessageStatus.ERROR_NETWORK
        }

    /** Sends the message to the chat with this identifier, one of the user's chats; null for another. */
    suspend fun sendMessage(identifier: String, text: String): MessageStatus? {
        val chat = chats.firstOrNull { it.identifier == identifier } ?: loadChats().firstOrNull { it.identifier == identifier }
        return chat?.thingId?.let { sendMessage(it, text) }
    }

    /** Makes a message sent or received the last message of its chat in the chat list. */
    fun setLastMessage(id: Long, message: String) {
        chats = chats.map { if (it.thingId == id) it.copy(lastMessage = message) else it }
    }

    /** The user's chats in the selected event whose partner's name has the search text. */
    suspend fun loadChats(search: String = ""): List<ChatItem> {
        val containerId = containerRepository.fetchContainer()?.id ?: return chats
        return apiCall { chatService.getChatList(containerId, search) }.list().orNull().orEmpty().also { chats = it }
    }

    /** Reloads the chat list, which maps chat identifiers to users. */
    suspend fun reloadChats(id: Long) {
        val containerId = containerRepository.fetchContainer()?.id ?: return
        apiCall { chatService.getChatListWithPurgedCache(containerId, "", 1) }.list().orNull()?.let { chats = it }
    }

    /** The user a chat identifier belongs to, among the chats last loaded. */
    fun getUserId(identifierId: String): Long? = chats.firstOrNull { it.identifier == identifierId }?.thingId

    suspend fun markAsRead(id: Long) {
        apiCall { chatService.markChatAsRead(id) }
    }
}
