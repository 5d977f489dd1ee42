/*
 * Holds a new chat message's text, sender and receiver ids and status.
 */
package app.chat

import status.MessageStatus

data class NewChatMessageModel(
    val message: String,
    val senderId: Long,
    val receiverId: Long,
    val status: MessageStatus
)
