/*
 * An analytics answer from the server, holding only an optional status.
 */
package at.intros.api.models

data class CDPAnalyticsResponse(val status: String? = null)
