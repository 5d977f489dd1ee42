package at.intros.api.service

import at.intros.api.models.BaseArrayModel
import at.intros.api.models.BaseModel
import at.intros.api.models.Scan
import at.intros.api.models.SessionScanResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Badges scanned at the event: at a session, or as leads. */
interface ScanService {

    @GET("container/{containerId}/scan/session")
    suspend fun getSessionScan(
        @Path("containerId") containerId: String,
        @Query("code") barcode: String,
        @Query("range_start") rangeStart: Long,
        @Query("range_end") rangeEnd: Long,
    ): Response<BaseModel<SessionScanResult>>

    /** Saves the codes as the user's leads; filtered leaves out the people the user can't take. */
    @POST("container/{containerId}/thing/{userId}/scans")
    @Headers("Content-type: application/json")
    suspend fun postScans(
        @Path("containerId") containerId: String,
        @Path("userId") userId: String,
        @Query("filtered") filtered: Int,
        @Body barcodes: List<String>,
    ): Response<BaseArrayModel<Scan>>
}
