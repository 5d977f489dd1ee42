package at.intros.api.models

/** A role at a session among search results, and its people. */
data class SessionSearchRole(
    val name: String? = null,
    val roleType: String? = null,
    val things: List<UserSearchItem> = emptyList(),
) {
    val isSponsor: Boolean get() = roleType == "sponsor"
}
