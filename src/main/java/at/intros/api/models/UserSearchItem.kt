package at.intros.api.models

/** A user among search results. Flags are 1 or 0, as the server sends them. */
data class UserSearchItem(
    val id: Long? = null,
    val name: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val headline: String? = null,
    val summary: String? = null,
    val jobTitle: String? = null,
    val companyName: String? = null,
    val location: String? = null,
    val pictureUrl: String? = null,
    val typeId: Int? = null,
    val typeKeyTranslation: String? = null,
    val canMeet: Int? = null,
    val canSwipe: Int? = null,
    val groups: List<ThingGroup>? = null,
    val promoted: Int? = null,
    val defaultMeetingLocation: String? = null,
    val jobIndustry: String? = null,
    val metadata: Any? = null,
    val didAnswerYes: Int? = null,
    val swipeMessage: String? = null,
    val swipeMessageDate: Long? = null,
) {
    /** The headline, or the job title when there is no headline. */
    val headlineOrJobTitle: String? get() = headline?.takeIf { it.isNotBlank() } ?: jobTitle
}
