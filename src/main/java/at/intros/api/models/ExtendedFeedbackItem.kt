package at.intros.api.models

/** One answer of the extended meeting feedback, offered for one rating. */
data class ExtendedFeedbackItem(
    val extendedFeedbackId: Int? = null,
    val label: String? = null,
    val feedbackScore: Int = 0,
    val isActive: Boolean = true,
)
