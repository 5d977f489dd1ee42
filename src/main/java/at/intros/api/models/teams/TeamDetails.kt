package at.intros.api.models.teams

/** The user's team at an event: its members, and the token its calls take. */
data class TeamDetails(
    val teamId: Long? = null,
    val eventId: Long? = null,
    val teamUserToken: String? = null,
    val team: List<TeamMember> = emptyList(),
)

typealias TeamData = TeamDetails

data class TeamMember(val userID: Int = 0, val name: String = "")
