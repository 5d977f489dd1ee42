/*
 * Retrofit declarations for the app's core endpoints: config, event program, sessions, schedule,
 * feed, metadata and feedback. Each method ends in a Continuation, so Kotlin callers use it as a
 * suspend function that resumes with the raw Response, leaving status checks and body unwrapping
 * to the caller. Responses wrap data in BaseModel for one item or BaseArrayModel for a list,
 * except getContainerConfig. Path text such as user_id is fixed, not a placeholder, and Retrofit
 * leaves out any @Query argument passed as null.
 */
package at.intros.api.service;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import at.intros.api.models.BaseArrayModel;
import at.intros.api.models.BaseModel;
import at.intros.api.models.BodyFeedback;
import at.intros.api.models.ConfigResult;
import at.intros.api.models.EventProgramItem;
import at.intros.api.models.ExtendedFeedbackItem;
import at.intros.api.models.MessageReturn;
import at.intros.api.models.NativeListModel;
import at.intros.api.models.ScheduleItem;
import at.intros.api.models.SessionScanItem;
import at.intros.api.models.SessionSpecialSponsor;
import at.intros.api.models.containerConfig.ContainerConfigResponse;
import at.intros.api.models.cpf.CpfData;
import at.intros.api.models.cpf.CpfDataValue;
import at.intros.api.models.postmodels.PostManualSessionAdded;
import at.intros.api.models.userfeed.UserfeedItem;

import java.util.Collection;
import java.util.List;

public interface ApiService
{
    /**
     * Core App
     */
    @PUT("session/{sessionId}/attendee/attendee/{thingId}")
    @Headers("Content-type: application/json")
    Object addToSchedule(@Path("sessionId") String sessionId, @Path("thingId") String id, @Body PostManualSessionAdded postManualSessionAdded, Continuation<? super Response<BaseModel<MessageReturn>>> continuation);

    /**
     * Takes the token per call as the Authorization header and uses the same config path as
     * getContainerConfig, but with a different response model.
     */
    @GET("config")
    Object configCall(@Header("Authorization") String authorization, Continuation<? super Response<BaseModel<ConfigResult>>> continuation);

    /**
     * Selects config by a container_name query instead of a header, and its response is not
     * wrapped in BaseModel.
     */
    @GET("config")
    @Headers("Content-type: application/json")
    Object getContainerConfig(@Query("container_name") String appName, Continuation<? super Response<ContainerConfigResponse>> continuation);

    @GET
    Object getDynamicList(@Url String url, Continuation<? super Response<BaseArrayModel<NativeListModel.NativeListUser>>> continuation);

    @GET("container/{containerId}/search/session?sort=date_start&order=asc")
    @Headers("Content-type: application/json")
    Object getEventProgram(@Path("containerId") long containerId, @Query("filters") List<String> filters, @Query("locale") String locale, @Query("timezone") String timezone, @Query("search") String search, @Query("no_cache") Integer noCache, Continuation<? super Response<BaseArrayModel<EventProgramItem>>> continuation);

    /**
     * object_type_id is sent once for each entry in the collection.
     */
    @GET("extended_feedback/meeting/container/{containerId}")
    Object getExtendedFeedbackItems(@Path("containerId") long containerId, @Query("subject_type_id") String subjectTypeId, @Query("object_type_id") Collection<String> objectTypeIds, Continuation<? super Response<BaseArrayModel<ExtendedFeedbackItem>>> continuation);

    /**
     * Takes the same query parameters as getEventProgram, scoped to one extension id under the
     * container.
     */
    @GET("container/{containerId}/search/extension/{extensionId}?sort=date_start&order=asc")
    @Headers("Content-type: application/json")
    Object getFilteredEventProgram(@Path("containerId") long containerId, @Path("extensionId") int extensionId, @Query("filters") List<String> filters, @Query("locale") String locale, @Query("timezone") String timezone, @Query("search") String search, @Query("no_cache") Integer noCache, Continuation<? super Response<BaseArrayModel<EventProgramItem>>> continuation);

    /**
     * Returns feed items for a container and takes no user argument.
     */
    @GET("userfeed/container/{containerId}/thing/user_id")
    Object getHomeFeed(@Path("containerId") long containerId, Continuation<? super Response<BaseArrayModel<UserfeedItem>>> continuation);

    /**
     * The language goes in the Accept-language header, and return_value_key=1 is fixed in the
     * path.
     */
    @GET("metadata/{metadataId}/container/{containerId}/values?return_value_key=1")
    @Headers("Content-type: application/json")
    Object getMetadataValuesNew(@Header("Accept-language") String language, @Path("metadataId") long metadataId, @Path("containerId") long containerId, Continuation<? super Response<BaseArrayModel<CpfDataValue>>> continuation);

    /**
     * Fetches metadata definitions for one user type within a container.
     */
    @GET("metadata/container/{containerId}/type/{userTypeId}")
    @Headers("Content-type: application/json")
    Object getOnboardingMetadata(@Path("containerId") long containerId, @Path("userTypeId") long userTypeId, Continuation<? super Response<BaseArrayModel<CpfData>>> continuation);

    /**
     * Here the container id is a String query rather than a long path value, and tz carries the
     * time zone.
     */
    @GET("schedule/thing/user_id")
    @Headers("Content-type: application/json")
    Object getSchedule(@Query("container_id") String containerId, @Query("tz") String timeZone, Continuation<? super Response<BaseArrayModel<ScheduleItem>>> continuation);

    /**
     * Returns a single session in BaseModel, leaving out locale when it is null.
     */
    @GET("session/{sessionId}")
    @Headers("Content-type: application/json")
    Object getSessionDetails(@Path("sessionId") String sessionId, @Query("locale") String locale, Continuation<? super Response<BaseModel<EventProgramItem>>> continuation);

    @GET("session/container/{containerId}/lite")
    @Headers("Content-type: application/json")
    Object getSessionScans(@Path("containerId") long containerId, @Query("locale") String locale, Continuation<? super Response<BaseArrayModel<SessionScanItem>>> continuation);

    /**
     * Same as getSessionScans, but with filter=sponsored fixed in the path.
     */
    @GET("session/container/{containerId}/lite?filter=sponsored")
    @Headers("Content-type: application/json")
    Object getSessionScansSponsored(@Path("containerId") long containerId, @Query("locale") String locale, Continuation<? super Response<BaseArrayModel<SessionScanItem>>> continuation);

    /**
     * Returns the sponsors of one session as a list.
     */
    @GET("session/{sessionId}/sponsor")
    @Headers("Content-type: application/json")
    Object getSessionSponsor(@Path("sessionId") String sessionId, Continuation<? super Response<BaseArrayModel<SessionSpecialSponsor>>> continuation);

    @DELETE("session/{sessionId}/attendee/attendee/{thingId}")
    @Headers("Content-type: application/json")
    Object removeFromSchedule(@Path("sessionId") String sessionId, @Path("thingId") String id, Continuation<? super Response<BaseModel<MessageReturn>>> continuation);

    /**
     * Path placeholders are snake_case here, and the thing id is a long, while addToSchedule takes
     * it as a String.
     */
    @POST("session/{session_id}/thing/{thing_id}/feedback")
    @Headers("Content-type: application/json")
    Object sendSessionRating(@Path("session_id") String sessionId, @Path("thing_id") long thingId, @Body BodyFeedback bodyFeedback, Continuation<? super Response<BaseModel<MessageReturn>>> continuation);

    /**
     * POST with no body, sent to the session's recommendation skip path.
     */
    @Headers("Content-type: application/json")
    @POST("session/{sessionId}/recommendation/skip")
    Object skipRecommendedSession(@Path("sessionId") String sessionId, Continuation<? super Response<BaseModel<MessageReturn>>> continuation);
}
