package at.intros.api.models

/** A role at a session (host, speaker, sponsor…) and the users who have it. */
data class SessionRole(
    val name: String? = null,
    val roleType: String? = null,
    val things: List<User> = emptyList(),
) {
    fun isSponsor() = roleType == "sponsor"
}
