package at.intros.api.models

/** A session that scans can be made at: its name and time range in seconds. */
data class SessionScanItem(
    val id: String? = null,
    val name: String? = null,
    val dateStart: Long? = null,
    val dateEnd: Long? = null,
)
