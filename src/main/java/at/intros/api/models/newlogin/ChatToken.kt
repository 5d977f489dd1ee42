/*
 * The token the chat service issues for this user, or null when none was given.
 */
package at.intros.api.models.newlogin

data class ChatToken(val token: String? = null)
