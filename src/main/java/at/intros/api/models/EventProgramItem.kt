package at.intros.api.models

/**
 * A session of the event programme. Dates are in seconds; feedback is the user's rating
 * (2 good, 1 bad, 0 didn't happen, -1 none).
 */
data class EventProgramItem(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val sessionName: String? = null,
    val sessionTrackName: String? = null,
    val color: String? = null,
    val dateStart: Long? = null,
    val dateEnd: Long = 0L,
    val sessionLocation: String? = null,
    val timezone: String? = null,
    val sessionSponsor: String? = null,
    val sessionSpecialSponsor: SessionSpecialSponsor? = null,
    val roles: List<SessionRole>? = null,
    val customFields: List<SessionCustomField>? = null,
    val isAttending: Boolean = false,
    val isMandatory: Boolean = false,
    val recommended: Boolean = false,
    val isWaveSession: Boolean = false,
    val placesLeft: Int = Int.MAX_VALUE,
    val feedback: Int = -1,
)
