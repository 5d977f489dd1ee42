package at.intros.api.models.teams

/** A note as saved. */
data class NoteData(val id: Long? = null, val content: String? = null)
