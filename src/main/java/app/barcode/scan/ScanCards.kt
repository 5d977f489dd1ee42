package app.barcode.scan

import at.intros.api.models.Scan
import kotlinx.coroutines.flow.MutableStateFlow
import localization.ChatUiStrings
import status.ErrorType

/**
 * Puts the card for a scan's result at the front of the list: the person saved as a lead, the code
 * kept to be sent later, or why it was refused.
 */
fun MutableStateFlow<ArrayList<BarcodeScanUIModel>>.from(
    isActiveContainer: Boolean,
    translations: ChatUiStrings,
    scan: Scan?,
    error: ErrorType,
    errorMessage: String?,
) {
    val errorTitle = translations.getScanErrorTitle().orEmpty()
    val card = when (error) {
        // The server took the request but not this code, and says why.
        ErrorType.SUCCESS if errorMessage != null -> BarcodeScanUIModel(false, errorTitle, errorMessage, null, null)
        ErrorType.SUCCESS -> BarcodeScanUIModel(
            true,
            translations.getScanSuccessTitle().orEmpty().replace("[name]", scan?.thingName.orEmpty()),
            if (isActiveContainer) scan?.companyName.orEmpty() else translations.scanInactiveText().orEmpty(),
            scan?.scanId,
            scan?.thingId,
        )
        ErrorType.ERROR_NETWORK ->
            BarcodeScanUIModel(false, translations.scanOfflineTitle().orEmpty(), translations.scanOfflineText().orEmpty(), null, null)
        ErrorType.OFFLINE_LIMIT_REACHED -> BarcodeScanUIModel(false, errorTitle, translations.offlineLimitText().orEmpty(), null, null)
        ErrorType.USER_TYPE_ERROR ->
            BarcodeScanUIModel(false, errorTitle, errorMessage ?: translations.userTypeErrorText().orEmpty(), null, null)
        ErrorType.ERROR -> BarcodeScanUIModel(false, errorTitle, errorMessage.orEmpty(), null, null)
    }
    value = ArrayList(value).apply { add(0, card) }
}
