/*
 * The body that carries the text of one chat message being sent.
 */
package at.intros.api.models.postmodels

data class PostChatMessage(val message: String)
