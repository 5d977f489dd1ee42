/*
 * The body for answering a connection request: the answer, plus an optional message.
 */
package at.intros.api.models.postmodels

data class PostAnswer(val answer: String, val message: String? = null)
