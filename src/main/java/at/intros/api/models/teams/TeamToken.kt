/*
 * Holds a team token, which is null when the server gave none.
 */
package at.intros.api.models.teams

data class TeamToken(val token: String? = null)
