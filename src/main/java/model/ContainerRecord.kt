package model

import app.event.model.ProfileLinks
import app.leads.LeadRecord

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
    /** The user's team at the event, once logged into it. */
    val leadRecord: LeadRecord? = null,
    /** Whether leads are taken at the event now, and qualified with questions. */
    val leadsActive: Boolean? = null,
    val qualificationEnabled: Boolean? = null,
) {
    fun isActive() = leadsActive == true

    fun isQualified() = qualificationEnabled == true
}
