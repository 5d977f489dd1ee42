package app.barcode.scan

/**
 * Equality over all five fields lets removeScan remove an entry by value.
 */
data class BarcodeScanUIModel(val isSuccess: Boolean, val scanTitle: String, val scanDescription: String, val scanId: String?,val thingId: Long?)
