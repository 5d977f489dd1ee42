package at.intros.api.models

/**
 * A custom field of a session: free text (a String value), predefined values (a list of Strings)
 * or links (a list of [SessionLinkCustomField]).
 */
data class SessionCustomField(
    val label: String? = null,
    val value: Any? = null,
)
