package at.intros.api.models

/** Whose badge was scanned at a session. */
data class SessionScanResult(val thingName: String? = null)
