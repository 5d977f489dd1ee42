package at.intros.api.models

/** A scanned badge saved as a lead: whose it is, or why it was refused. */
data class Scan(
    val barcode: String? = null,
    val scanId: String? = null,
    val thingId: Long? = null,
    val thingName: String? = null,
    val companyName: String? = null,
    val errorMessage: String? = null,
) {
    fun getScanErrorMessage(): String? = errorMessage
}
