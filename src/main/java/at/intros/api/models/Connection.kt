package at.intros.api.models

/** The connection between the current user and another: its status and the request message. */
data class Connection(
    val thingId: Long? = null,
    val status: ConnectionStatus? = null,
    val message: String? = null,
)
