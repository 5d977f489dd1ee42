/*
 * Single Retrofit suspend call that fetches a session by id. @Keep stops code shrinking from
 * removing or renaming the interface and method, which Retrofit reads by reflection.
 */
package at.intros.api.service;

import androidx.annotation.Keep;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Path;

import at.intros.api.models.BaseModel;
import at.intros.api.models.EventProgramItem;

@Keep
public interface StopLightService
{
    @Keep
    @GET("session/{sessionId}")
    Object getSession(@Path("sessionId") String sessionId, Continuation<? super Response<BaseModel<EventProgramItem>>> continuation);
}
