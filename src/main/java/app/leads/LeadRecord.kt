package app.leads

/** The user's team at the selected event, as its calls need it: ids, token and members. */
data class LeadRecord(
    val teamId: Long? = null,
    val containerId: Long? = null,
    val teamSlug: String? = null,
    val tags: List<TaggedMember> = emptyList(),
)

/** A team member who can be mentioned in a note. */
data class TaggedMember(val id: Int, val name: String)
