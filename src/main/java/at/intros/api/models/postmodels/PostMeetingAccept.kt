package at.intros.api.models.postmodels

/** The answer to a meeting: a MeetingStatus value. */
data class PostMeetingAccept(val status: String)
