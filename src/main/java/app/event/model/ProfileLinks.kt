package app.event.model

/**
 * The event's own profile page: when enabled, profiles are edited there and the app's form is
 * locked, showing [label] and [url], which opens [link].
 */
data class ProfileLinks(
    val enabled: Boolean = false,
    val label: String? = null,
    val url: String? = null,
    val link: String? = null,
)
