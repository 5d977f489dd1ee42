package at.intros.api.models.teams

/** A lead's answers by question key, and its score. */
data class LeadQualificationsAnswersBody(
    val customFieldValues: Map<String, List<String>>? = null,
    val currentScore: Number? = null,
)
