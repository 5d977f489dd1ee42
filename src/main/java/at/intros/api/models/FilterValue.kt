package at.intros.api.models

/** One of the values offered for a question. */
data class FilterValue(val value: String? = null)
