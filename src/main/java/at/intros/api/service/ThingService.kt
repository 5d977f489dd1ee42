package at.intros.api.service

import at.intros.api.models.BaseArrayModel
import at.intros.api.models.BaseModel
import at.intros.api.models.Connection
import at.intros.api.models.ContactSharingInfo
import at.intros.api.models.User
import at.intros.api.models.UserFile
import at.intros.api.models.meeting.MeetingLimitInfo
import at.intros.api.models.postmodels.PostAnswer
import at.intros.api.models.postmodels.PostMe
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Other users ("things") and the current user's connection to each.
 */
interface ThingService {

    @GET("thing/{thingId}")
    suspend fun getThing(@Path("thingId") thingId: Long): Response<BaseModel<User>>

    /** The event's users whose name, company or headline has the search text, a page at a time. */
    @GET("container/{containerId}/search/thing")
    suspend fun searchThings(
        @Path("containerId") containerId: Long,
        @Query("search") search: String,
        @Query("page") page: Int,
    ): Response<BaseArrayModel<User>>

    @GET("thing/{thingId}/connection")
    suspend fun getConnection(@Path("thingId") thingId: Long): Response<BaseModel<Connection>>

    /** Answers "yes" or "no" to connecting, with an optional message; gives the new connection. */
    @POST("thing/{thingId}/answer")
    @Headers("Content-type: application/json")
    suspend fun answer(@Path("thingId") thingId: Long, @Body answer: PostAnswer): Response<BaseModel<Connection>>

    /** Saves the current user's profile fields; gives the user as saved. */
    @PATCH("thing/user_id")
    @Headers("Content-type: application/json")
    suspend fun patchMe(@Body me: PostMe): Response<BaseModel<User>>

    /** Replaces the current user's picture with the JPEG sent; gives the user with its new URL. */
    @POST("thing/user_id/picture")
    suspend fun uploadPicture(@Body picture: RequestBody): Response<BaseModel<User>>

    @GET("thing/user_id/contact_sharing")
    suspend fun getContactSharing(): Response<BaseModel<ContactSharingInfo>>

    @PUT("thing/user_id/contact_sharing")
    @Headers("Content-type: application/json")
    suspend fun putContactSharing(@Body info: ContactSharingInfo): Response<BaseModel<ContactSharingInfo>>

    @GET("thing/user_id/file")
    suspend fun getUserFile(@Header("Authorization") token: String): Response<BaseModel<UserFile>>

    /** A one-time token that signs the user into the event's web pages. */
    @GET("thing/user_id/otp")
    suspend fun getOtpToken(): Response<BaseModel<String>>

    @GET("thing/user_id/meeting_limits")
    suspend fun getMeetingLimits(@Query("container_id") containerId: Long): Response<BaseModel<MeetingLimitInfo>>
}
