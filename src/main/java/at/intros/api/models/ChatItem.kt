package at.intros.api.models

/** One chat of the chat list: the partner and the last message. */
data class ChatItem(
    val thingId: Long? = null,
    val identifier: String? = null,
    val name: String? = null,
    val lastMessage: String? = null,
    val unread: Int? = null,
)
