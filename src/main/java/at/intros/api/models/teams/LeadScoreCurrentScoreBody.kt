package at.intros.api.models.teams

/** A lead's score, 1 to 5. */
data class LeadScoreCurrentScoreBody(val currentScore: Int)
