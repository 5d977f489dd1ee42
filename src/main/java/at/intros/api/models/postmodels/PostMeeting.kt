package at.intros.api.models.postmodels

/** A meeting request: who with, where and when (seconds), and a message. */
data class PostMeeting(
    val thingId: Long? = null,
    val containerId: Long? = null,
    val locationId: Long? = null,
    val dateStart: Long? = null,
    val message: String? = null,
)
