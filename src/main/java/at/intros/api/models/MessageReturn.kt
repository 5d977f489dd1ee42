package at.intros.api.models

/** The server's answer to a change: what it says of it. */
data class MessageReturn(val message: String? = null, val id: Long? = null)
