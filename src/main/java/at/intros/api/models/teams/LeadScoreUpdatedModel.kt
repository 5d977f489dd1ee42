package at.intros.api.models.teams

/** A note's new text. */
data class LeadScoreUpdatedModel(val content: String)
