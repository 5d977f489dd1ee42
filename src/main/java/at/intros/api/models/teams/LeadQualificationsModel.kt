package at.intros.api.models.teams

import at.intros.api.models.FilterValue

/** The event's qualification questions for leads. */
data class LeadQualificationsModel(val customFields: List<LeadQualificationsCustomFields>? = null)

/** One question: answered in free form, or by picking one or more of its values. */
data class LeadQualificationsCustomFields(
    val id: String? = null,
    val key: String? = null,
    val question: String? = null,
    val values: List<FilterValue>? = null,
    val inputStyle: String? = null,
    val canPickMultiple: Boolean? = null,
    val isFreeFormInsideSelection: Boolean = false,
)
