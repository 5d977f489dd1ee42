package at.intros.api.models.teams

/**
 * A note on a lead as the server lists it: a comment ("regular"), a score change ("score") or a
 * qualification change ("qualification"). Dates are in seconds.
 */
data class DirtyNoteData(
    val id: Long = 0,
    val noteType: String? = null,
    val content: Any? = null,
    val dateCreated: Long? = null,
    val dateDeleted: Long? = null,
    val createdByEventThingId: Long? = null,
    val createdByUserName: String? = null,
    val createdByUserPictureUrl: String? = null,
    val deletedByUserName: String? = null,
    val scoreMessage: String? = null,
    val qualificationListContent: List<QuestionAnswer>? = null,
    val tagged: Tagged? = null,
) {
    data class QuestionAnswer(val question: String? = null, val answer: String? = null)

    /** The team members that the note mentions. */
    data class Tagged(val user: List<User>? = null) {
        data class User(val id: Int = 0, val name: String? = null)
    }
}
