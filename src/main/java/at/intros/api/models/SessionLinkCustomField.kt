/*
 * One link of a session custom field: its title, description and URL.
 */
package at.intros.api.models

data class SessionLinkCustomField(
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
)
