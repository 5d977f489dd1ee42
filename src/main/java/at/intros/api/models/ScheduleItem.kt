package at.intros.api.models

/** An entry of the user's schedule: a meeting or a session. Dates are in seconds. */
data class ScheduleItem(
    val id: String? = null,
    val type: String? = null,
    val title: String? = null,
    val status: String? = null,
    val dateStart: Long? = null,
    val dateEnd: Long? = null,
)
