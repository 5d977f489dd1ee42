package app.barcode

import at.intros.api.models.Scan
import status.ErrorType

/** The server's side of badge scanning. */
interface BarcodeRepository {
    /** The name of the person whose code was scanned at a session, or why there is none. */
    suspend fun loadThingName(barcode: String?, rangeStart: Long?, rangeEnd: Long?, success: (String) -> Unit, error: (String) -> Unit)

    /** Saves the scanned codes as the user's leads; [filtered] leaves out those the user can't take. */
    suspend fun saveScans(barcodes: List<String>, callback: (ErrorType) -> Unit, filtered: Boolean = false): Pair<List<String>, List<Scan>>?
}
