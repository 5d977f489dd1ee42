/*
 * Retrofit declaration of an analytics upload, where the Continuation parameter makes trackEvent a
 * Kotlin suspend call that resumes with the raw Response.
 */
package at.intros.api.service;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import at.intros.api.models.CDPAnalyticsEventPayload;
import at.intros.api.models.CDPAnalyticsResponse;

public interface AnalyticsService
{
    /**
     * Posts the payload as JSON, sending the caller's string in an Authentication header.
     */
    @POST("event")
    @Headers("Content-type: application/json")
    Object trackEvent(@Header("Authentication") String authentication, @Body CDPAnalyticsEventPayload payload, Continuation<? super Response<CDPAnalyticsResponse>> continuation);
}
