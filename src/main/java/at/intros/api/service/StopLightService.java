package at.intros.api.service;

import Be.e_2;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Path;

import at.intros.api.models.BaseModel;
import at.intros.api.models.EventProgramItem;

@e_2
public interface StopLightService
{
    @e_2
    @GET("session/{sessionId}")
    Object getSession(@Path("sessionId") String sessionId, Continuation<? super Response<BaseModel<EventProgramItem>>> continuation);
}
