/*
 * One chat message, with every field optional.
 */
package at.intros.api.models

/** One message of a one-to-one chat. */
data class ChatMessage(
    val id: Long? = null,
    val senderId: Long? = null,
    val meetingId: Long? = null,
    val message: String? = null,
    val dateCreated: Long? = null,
) {
    /**
     * Sets only the meeting and the text; id, sender and date stay null.
     */
    constructor(meetingId: Long, text: String) : this(meetingId = meetingId, message = text)
}
