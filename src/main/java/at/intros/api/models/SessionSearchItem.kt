package at.intros.api.models

/** A session among search results. Dates are in seconds. */
data class SessionSearchItem(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val sessionTrackName: String? = null,
    val color: String? = null,
    val dateStart: Long? = null,
    val dateEnd: Long? = null,
    val sessionLocation: String? = null,
    val timezone: String? = null,
    val sessionName: String? = null,
    val sessionSponsor: String? = null,
    val sessionSpecialSponsor: SessionSpecialSponsor? = null,
    val roles: List<SessionSearchRole>? = null,
)
