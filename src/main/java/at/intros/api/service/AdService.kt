package at.intros.api.service

import at.intros.api.models.Ad
import at.intros.api.models.BaseArrayModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The event's banners, for every place in the app that shows them. */
interface AdService {
    @GET("container/{containerId}/ads")
    suspend fun getAds(@Path("containerId") containerId: Long): Response<BaseArrayModel<Ad>>
}
