package model

/**
 * One entry of a home-feed block or the agenda, as the server sends it: a thing (a user or
 * company), a session, a meeting, a banner or a link. Dates are in seconds.
 */
data class AgendaItem(
    val id: String? = null,
    val type: String? = null,
    val subtype: String? = null,
    val status: String? = null,
    val category: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val summary: String? = null,
    val imageUrl: String? = null,
    val iconUrl: String? = null,
    val linkText: String? = null,
    val profileImageUrl: String? = null,
    val profileName: String? = null,
    val sessionTitle: String? = null,
    val sessionColor: String? = null,
    val meetingColor: String? = null,
    val isOrganizer: Boolean? = null,
    val participantName: String? = null,
    val organizerName: String? = null,
    val participantCount: Int = 0,
    val locationName: String? = null,
    val locationAddress: String? = null,
    val dateStart: Long? = null,
    val dateEnd: Long? = null,
    val entityId: String? = null,
    val design: String? = null,
    val entityType: String? = null,
    val externalUrl: String? = null,
    val link: String? = null,
    val blockId: String? = null,
    val parameters: String? = null,
)
