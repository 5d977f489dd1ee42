package app.session.model

/**
 * A session with its name, location, track, time range and timezone.
 */
data class ThingSession(
    val id: String?,
    val color: String?,
    val dateEnd: Long?,
    val dateStart: Long?,
    val sessionLocation: String?,
    val sessionName: String?,
    val sessionTrackName: String?,
    val timezone: String?,
)
