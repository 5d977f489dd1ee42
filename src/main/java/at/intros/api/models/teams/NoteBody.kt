package at.intros.api.models.teams

/** A new note's text, with mentions written "@[user:id:N]". */
data class NoteBody(val content: String)
