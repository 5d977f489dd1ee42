package model

import app.event.model.ProfileLinks

/**
 * An event (a "container"): its names, look and settings.
 */
data class ContainerRecord(
    val id: Long? = null,
    val name: String? = null,
    val slug: String? = null,
    val theme: ChatTheme? = null,
    val showDate: Boolean? = null,
    val meetingsDisabled: Boolean? = null,
    val links: ProfileLinks? = null,
    val eventType: String? = null,
)
