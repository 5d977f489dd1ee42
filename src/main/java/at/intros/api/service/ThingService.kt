package at.intros.api.service

import at.intros.api.models.BaseArrayModel
import at.intros.api.models.BaseModel
import at.intros.api.models.Connection
import at.intros.api.models.User
import at.intros.api.models.postmodels.PostAnswer
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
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
}
