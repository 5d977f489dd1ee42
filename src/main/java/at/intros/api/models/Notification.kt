package at.intros.api.models

/** A notification to the user as the server sends it. Dates are in seconds. */
data class Notification(
    val action: String? = null,
    val actionParameters: String? = null,
    val actionFlag: Int? = null,
    val applicationId: Long? = null,
    val message: String? = null,
    val broadcastId: Long? = null,
    val url: String? = null,
    val dateCreated: Long? = null,
    val containerId: Long? = null,
    val thingId: Long? = null,
    val reason: String? = null,
    val readFlag: Int? = null,
    val pushed: Int? = null,
    val uuid: String? = null,
    val pictureUrl: String? = null,
)
