/*
 * Declares how scanned codes are handed on. A single code's outcome comes back through the success
 * or error callback, and a batch's through its callback and a pair that may be null.
 */
package app.barcode

import at.intros.api.models.Scan
import status.ErrorType

/** Takes scanned codes, each once, to the server. */
interface BarcodeProcessor {
    fun removeBarcode(barcode: String?)
    suspend fun processBarcode(barcode: String?, rangeStart: Long?, rangeEnd: Long?, success: (String) -> Unit, error: (String) -> Unit)
    suspend fun addBarcodes(barcodes: List<String>?, callback: (ErrorType) -> Unit): Pair<List<String>, List<Scan>>?
    fun clearPending()
}
