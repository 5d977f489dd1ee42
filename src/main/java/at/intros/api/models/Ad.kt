package at.intros.api.models

/**
 * An event's banner for one place in the app. A tap opens the user, session or link it names.
 */
data class Ad(
    val id: Long? = null,
    val location: AdLocation? = null,
    val imageUrl: String? = null,
    val title: String? = null,
    val thingId: String? = null,
    val sessionId: String? = null,
    val url: String? = null,
)
