/*
 * Looks up a scan's name and posts batches of scans for the current user's container, running both
 * calls on the I/O context. Each call reads the user session first and does nothing when the
 * container id or another needed value is missing. Results reach the caller through callbacks and,
 * when saving, also through the return value.
 */
package app.barcode

import at.intros.api.NetworkResponse
import at.intros.api.models.Scan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.LeadsApi
import settings.AppSettings
import status.ErrorType
import user.UserRepository
import kotlin.coroutines.CoroutineContext

class BarcodeRepositoryImpl(
    private val userRepository: UserRepository,
    private val restApi: LeadsApi,
    private val ioCoroutineContext: CoroutineContext = Dispatchers.IO
) : BarcodeRepository {

    override suspend fun loadThingName(barcode: String?, rangeStart: Long?, rangeEnd: Long?,
                                       success: (String) -> Unit, error: (String) -> Unit) = withContext(ioCoroutineContext) {
        val user = userRepository.getUserSession()
        if (user?.currentContainerId != null && barcode != null && rangeStart != null && rangeEnd != null) {
            // A null thingName or a null error message is passed on as an empty string.
            when (val response = restApi.getSessionScan(
                user.currentContainerId.toString(),
                barcode,
                rangeStart,
                rangeEnd
            )) {
                is NetworkResponse.Success -> success.invoke(response.data?.thingName ?: "")
                is NetworkResponse.Error -> error.invoke(response.message ?: "")
            }
        }
    }

    override suspend fun saveScans(barcodes: List<String>, callback: (ErrorType) -> Unit, filtered: Boolean): Pair<List<String>, List<Scan>>? = withContext(ioCoroutineContext) {
        val user = userRepository.getUserSession()
        if (user?.currentContainerId != null && user.userId != null) {
            val response = if (filtered) {
                restApi.postScansFiltered(user.currentContainerId.toString(), user.userId.toString(), barcodes)
            } else {
                restApi.postScans(user.currentContainerId.toString(), user.userId.toString(), barcodes)
            }

            when (response) {
                is NetworkResponse.Success -> {
                    callback.invoke(ErrorType.SUCCESS)
                    Pair(barcodes, response.data ?: mutableListOf())
                }

                is NetworkResponse.Error.Api -> {
                    // An error code equal to either configured user type id maps to
                    // USER_TYPE_ERROR, and any other API code is a general ERROR.
                    val type = when (response.code) {
                        AppSettings.primaryUserType.id -> ErrorType.USER_TYPE_ERROR
                        AppSettings.secondaryUserType.id -> ErrorType.USER_TYPE_ERROR
                        else -> ErrorType.ERROR
                    }
                    callback.invoke(type)
                    // The API message is returned in place of scan data, wrapped as the barcode of
                    // a single Scan.
                    Pair(barcodes, listOf(Scan(barcode = response.message)))
                }

                else -> {
                    // Any error that is not an API error reports a network failure and returns
                    // null, so the caller gets no barcodes back.
                    callback.invoke(ErrorType.ERROR_NETWORK)
                    null
                }
            }
        } else {
            // Without a container id or user id in the session, no callback fires and null is
            // returned.
            null
        }
    }
}
