package at.intros.api.models

/** What a session scan tells the user: a title and a message. */
data class SessionScanResponseStrings(val title: String?, val message: String)
