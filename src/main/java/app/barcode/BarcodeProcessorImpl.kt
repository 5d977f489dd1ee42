/*
 * Keeps an in-memory record of barcodes already saved and of barcodes whose name lookup has
 * started, and passes new work to the repository. A barcode stays in the loading list until
 * clearPending empties it, while addBarcodes and removeBarcode maintain the saved set.
 */
package app.barcode

import at.intros.api.models.Scan
import status.ErrorType

class BarcodeProcessorImpl(private val barcodeRepository: BarcodeRepository) : BarcodeProcessor {

    private val scannedBarcodeList = mutableListOf<String>()
    private val loadingBarcodeList = mutableListOf<String>()

    override fun removeBarcode(barcode: String?) {
        if (barcode != null && scannedBarcodeList.contains(barcode)) {
            scannedBarcodeList.remove(barcode)
        }
    }

    override suspend fun processBarcode(barcode: String?, rangeStart: Long?, rangeEnd: Long?,
                                        success: (String) -> Unit, error: (String) -> Unit) {
        // A barcode already loading is ignored, and a null rangeEnd still gets through here, so
        // the repository then calls neither callback.
        if (barcode.isNullOrBlank() || loadingBarcodeList.contains(barcode) || rangeStart == null) return
        loadingBarcodeList.add(barcode)

        barcodeRepository.loadThingName(barcode, rangeStart, rangeEnd,
            success, error)
    }

    override suspend fun addBarcodes(barcodes: List<String>?, callback: (ErrorType) -> Unit): Pair<List<String>, List<Scan>>? {
        // For ["A","A","B"] with "A" already saved, only ["B"] is kept; these are marked as saved
        // before the save runs, so a failed save still leaves them marked.
        val newBarcodes = barcodes?.distinct().orEmpty().filter { !scannedBarcodeList.contains(it) }
        if (newBarcodes.isEmpty()) return null
        scannedBarcodeList.addAll(newBarcodes)
        return barcodeRepository.saveScans(newBarcodes, callback)
    }

    override fun clearPending() {
        loadingBarcodeList.clear()
    }
}
