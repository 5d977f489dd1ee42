package app.notifications

/** A notification as the app keeps it. */
data class NotificationModel(
    val id: Long,
    val action: String?,
    val actionParameters: String?,
    val actionFlag: Int?,
    val applicationId: Long?,
    val message: String?,
    val broadcastId: Long?,
    val url: String?,
    val dateCreated: Long?,
    val containerId: Long?,
    val thingId: Long?,
    val reason: String?,
    val readFlag: Int?,
    val pushed: Int?,
    val uuid: String?,
    val pictureUrl: String?,
)
