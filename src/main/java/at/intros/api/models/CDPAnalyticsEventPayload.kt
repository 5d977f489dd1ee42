package at.intros.api.models

/** One tracked event: its name and what it is about. */
data class CDPAnalyticsEventPayload(
    val event: String,
    val properties: Map<String, String?> = emptyMap(),
)
