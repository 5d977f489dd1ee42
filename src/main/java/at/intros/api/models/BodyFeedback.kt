package at.intros.api.models

/** A rating sent for a session or a meeting, with the chosen extended feedback ids. */
data class BodyFeedback(
    val rating: Int,
    val extendedFeedbackIds: List<Int?>? = null,
)
