/*
 * Drives a barcode scanning screen by handing each scanned code to a BarcodeProcessor and turning
 * the outcome into UI state. When offline, a scan goes through processBarcode and ends up as a
 * success or error message on messageLiveData. When online, a scan goes through addBarcodes and,
 * if an error is reported, becomes an entry in the list held by scanListFlow. Network failures are
 * queued in shared preferences for later sync, up to 500 codes. Entries leave the list through
 * removeScan, optionally after a six second delay that retryLastScan schedules and cancels.
 */
package app.barcode.scan

import android.app.Application
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.barcode.BarcodeProcessor
import at.intros.api.models.Scan
import at.intros.api.models.SessionScanResponseStrings
import com.google.common.util.concurrent.ListenableFuture
import model.ContainerRecord
import status.ErrorType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import preferences.SharedPreferencesWrapper
import container.ContainerRepository
import scanner.Barcode
import localization.ChatUiStrings
import translations.TranslationsRepository
import app.util.NullSafety

class BarcodeScanViewModel(
    // Reference to the application.
    private val application: Application,
    private val sharedPreferences: SharedPreferencesWrapper,
    private val barcodeProcessor: BarcodeProcessor,
    containerRepository: ContainerRepository,
    translationsRepository: TranslationsRepository,
) : ViewModel() {

    /**
     * Holds the delayed removal started by retryLastScan, so the next retry can cancel it before
     * scheduling another.
     */
    private var pendingJob: Job? = null

    private val containerLiveData: LiveData<ContainerRecord?> = containerRepository.getContainerFlow().asLiveData()

    private val translationsLiveData: LiveData<ChatUiStrings> = translationsRepository.getTranslations()

    private val scanListFlow = MutableStateFlow<ArrayList<BarcodeScanUIModel>>(ArrayList())
    private val scanListStateFlow: StateFlow<ArrayList<BarcodeScanUIModel>> = scanListFlow.asStateFlow()

    /**
     * Set on the main thread once the provider future completes, and left unchanged if getting the
     * provider throws.
     */
    private var _cameraProvider = MutableLiveData<Any>()

    private val _messageLiveData = MutableLiveData<Pair<Boolean, SessionScanResponseStrings>>()
    val messageLiveData: LiveData<Pair<Boolean, SessionScanResponseStrings>> = _messageLiveData

    fun clearBarcodes() {
        barcodeProcessor.clearPending()  //use to clear the existing barcodes
    }

    fun getContainerLiveData(): LiveData<ContainerRecord?> {
        return containerLiveData
    }

    val cameraProvider: LiveData<Any>
        get() {
            // Each read requests the provider again and adds a new listener, so every access may
            // set the value once more.
            val future = ProcessCameraProvider.getInstance(application)
            future.addListener({ runScanCallback(future) }, ContextCompat.getMainExecutor(application))
            return _cameraProvider
        }

    fun getScanListStateFlow(): StateFlow<ArrayList<BarcodeScanUIModel>> {
        return scanListStateFlow
    }

    private fun runScanCallback(future: ListenableFuture<ProcessCameraProvider>) {
        runCatching {
            _cameraProvider.value = future.get()
        }
    }

    fun getTranslationsLiveData(): LiveData<ChatUiStrings> = translationsLiveData

    /**
     * Returns ERROR_NETWORK both when the code is queued and when it is null, so the scan still
     * counts as a network failure; only a full queue changes the result.
     */
    private fun storeForLaterSync(code: String?): ErrorType? {
        return code?.let {
            // Stores the code unless the stored list already holds 500 entries.
            if (sharedPreferences.getListSize("barcode_scan_id").let {count -> count < 500 }) {
                sharedPreferences.addToList(it, "barcode_scan_id")
                ErrorType.ERROR_NETWORK
            } else {
                ErrorType.OFFLINE_LIMIT_REACHED
            }
        } ?: ErrorType.ERROR_NETWORK
    }

    /**
     * On success the code fills the [name] slot of the title and the description is empty; on
     * failure the generic error title is used and the code becomes the description. postValue
     * makes this usable off the main thread.
     */
    private fun postMessage(isSuccess: Boolean, code: String) {
        val language = translationsLiveData.value
        val messageTitle = if (isSuccess) {
            language?.getScanSuccessTitle()?.replace("[name]", code)
        } else {
            language?.getScanErrorTitle()
        }

        val scanMessage = if (isSuccess) {
            ""
        } else {
            code
        }
        _messageLiveData.postValue(Pair(isSuccess, SessionScanResponseStrings(messageTitle, scanMessage)))
    }

    fun scanBarcode(barcode: Barcode,isOnline: Boolean,userId: Long?): Job {
        return viewModelScope.launch {
            if(!isOnline){
                barcodeProcessor.processBarcode(barcode.getCode(), userId, System.currentTimeMillis() / 1000, { thingName ->
                    postMessage(true, thingName)
                },{ qrCode ->
                    postMessage(false,qrCode)
                })
            }else {
                // Stays null unless the addBarcodes callback runs, and without an error nothing is
                // added to the scan list.
                var error: ErrorType? = null
                val barcodeScanResponse =
                    barcodeProcessor.addBarcodes(listOf(barcode.getCode())) { errorType ->
                        val reportedError = if (errorType == ErrorType.ERROR_NETWORK) {
                            null
                        } else {
                            errorType
                        }
                        error = reportedError ?: storeForLaterSync(barcode.getCode())
                    }

                barcodeScanResponse?.let {
                    sharedPreferences.putString("${it.first}", "barcode_scan_id")
                }

                // Only the first scan in the response is used, matching the single code that was
                // sent.
                val scan: Scan? = barcodeScanResponse?.second?.get(0)

                // The block takes non-null values, so an entry is posted only when translations
                // have loaded and an error was recorded.
                NullSafety.safeLet(
                    translationsLiveData.value,
                    error
                ) { translations, errorType ->
                    postScan(translations, scan, errorType)
                }
            }
        }
    }

    private fun postScan(translations: ChatUiStrings, scan: Scan?, error: ErrorType): Job {
        return viewModelScope.launch {
            // The value is only kept current while containerLiveData is observed. Null counts as
            // not active.
            scanListFlow.from(
                isActiveContainer = containerLiveData.value?.isActive() == true,
                translations,
                scan,
                error,
                scan?.getScanErrorMessage(),
            )
        }
    }

    fun removeBarcode(barcode: String?) {
        barcodeProcessor.removeBarcode(barcode)
    }

    fun removeScan(scanUIModel: BarcodeScanUIModel, afterDelay: Boolean = false): Job {
        return viewModelScope.launch {
            if(afterDelay) {
                delay(6000)
            }
            // Works on a copy so the list held by the flow is never mutated, and remove drops the
            // first equal entry. If nothing matched, the copy equals the current value and
            // StateFlow does not notify collectors.
            val list = ArrayList<BarcodeScanUIModel>()
            list.addAll(scanListFlow.value)
            list.takeIf { it.isNotEmpty() }?.remove(scanUIModel)
            scanListFlow.emit(list)
        }
    }

    fun retryLastScan() {
        pendingJob?.cancel()

        // Schedules removal of the first entry after six seconds; with an empty list nothing is
        // scheduled and the earlier job stays cancelled.
        val message = scanListFlow.value.firstOrNull() ?: return
        pendingJob = removeScan(message, afterDelay = true)
    }
}
