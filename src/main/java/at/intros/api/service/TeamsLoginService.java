/*
 * Retrofit suspend declaration for team login, which posts a TeamContainerID and receives a
 * TeamToken wrapped in BaseModel.
 */
package at.intros.api.service;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import at.intros.api.models.BaseModel;
import at.intros.api.models.teams.TeamContainerID;
import at.intros.api.models.teams.TeamToken;

public interface TeamsLoginService
{
    String ENDPOINT_TEAM_LOGIN = "team/login";
    /**
     * Companion mimics a Kotlin companion object: one INSTANCE built through a private
     * constructor, exposing the same endpoint constant.
     */
    Companion COMPANION = Companion.INSTANCE;

    final class Companion
    {
        static final Companion INSTANCE = new Companion();
        /**
         * TeamsLogin
         */
        public static final String ENDPOINT_TEAM_LOGIN = "team/login";

        private Companion()
        {
        }
    }

    /**
     * The annotation reads the interface constant, which is allowed because it is a compile-time
     * constant.
     */
    @POST(ENDPOINT_TEAM_LOGIN)
    @Headers("Content-type: application/json")
    Object teamLogin(@Body TeamContainerID teamContainerID, Continuation<? super Response<BaseModel<TeamToken>>> continuation);
}
