/*
 * A link with a title, a description, a URL and a value type string.
 */
package at.intros.api.models

data class LinkRtm(
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val valueType: String? = null,
)
