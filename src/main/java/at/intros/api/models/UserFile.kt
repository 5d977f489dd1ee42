package at.intros.api.models

/** A file the event keeps for the user, such as their ticket. */
data class UserFile(val name: String? = null, val url: String? = null)
