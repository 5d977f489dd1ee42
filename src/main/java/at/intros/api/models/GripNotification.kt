package at.intros.api.models

/** A real-time notice to the user: about their team, or a notification to show. */
data class GripNotification(val type: String? = null, val notification: Notification? = null) {
    fun isTeamNotification() = type == "team"
}
