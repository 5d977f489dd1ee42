/*
 * Retrofit suspend declarations for meetings with another thing: listing dates and meetings,
 * creating, rescheduling, responding to and rating a meeting, and fetching virtual meeting info.
 * Meeting ids travel as Strings in paths, and the returned Response is unwrapped by the caller.
 */
package at.intros.api.service;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import at.intros.api.models.BaseArrayModel;
import at.intros.api.models.BaseModel;
import at.intros.api.models.BodyFeedback;
import at.intros.api.models.MessageReturn;
import at.intros.api.models.VirtualMeetingInfo;
import at.intros.api.models.meeting.Meeting;
import at.intros.api.models.meeting.MeetingDate;
import at.intros.api.models.meeting.MeetingId;
import at.intros.api.models.postmodels.PostMeeting;
import at.intros.api.models.postmodels.PostMeetingAccept;
import at.intros.api.models.postmodels.PostMeetingReschedule;

public interface MeetingService
{
    /**
     * Meetings
     */
    @GET("meeting/dates/thing/user_id/to_thing/{thingId}")
    Object getMeetingDates(@Path("thingId") long thingId, @Query("meeting_ids") String meetingIds, @Query("tz") String timeZone, @Query("allowed_containers") String allowedContainers, Continuation<? super Response<BaseArrayModel<MeetingDate>>> continuation);

    /**
     * search and container_id are primitive longs, so both are always sent.
     */
    @GET("meeting/thing/user_id")
    Object getMeetingWithUser(@Query("search") long search, @Query("container_id") long containerId, Continuation<? super Response<BaseArrayModel<Meeting>>> continuation);

    /**
     * Uses POST despite the get prefix, and sends no body.
     */
    @POST("meeting/{meetingId}/virtual")
    Object getVirtualMeetingInfo(@Path("meetingId") String meetingId, Continuation<? super Response<BaseModel<VirtualMeetingInfo>>> continuation);

    @Headers("Content-type: application/json")
    @PATCH("meeting/{meetingId}")
    Object patchMeeting(@Path("meetingId") String meetingId, @Body PostMeetingReschedule postMeetingReschedule, Continuation<? super Response<BaseModel<MessageReturn>>> continuation);

    /**
     * Returns a MeetingId in BaseModel rather than a MessageReturn.
     */
    @Headers("Content-type: application/json")
    @POST("meeting")
    Object postMeeting(@Body PostMeeting postMeeting, Continuation<? super Response<BaseModel<MeetingId>>> continuation);

    /**
     * Unlike sendMeetingRating, the thing id here is a String path value.
     */
    @Headers("Content-type: application/json")
    @PATCH("meeting/{meetingId}/thing/{thingId}/status")
    Object respondMeeting(@Path("meetingId") String meetingId, @Path("thingId") String id, @Body PostMeetingAccept postMeetingAccept, Continuation<? super Response<BaseModel<MessageReturn>>> continuation);

    /**
     * Path placeholders are snake_case, and the rating travels as a BodyFeedback JSON body.
     */
    @POST("meeting/{meeting_id}/thing/{thing_id}/feedback")
    @Headers("Content-type: application/json")
    Object sendMeetingRating(@Path("meeting_id") String meetingId, @Path("thing_id") long thingId, @Body BodyFeedback bodyFeedback, Continuation<? super Response<BaseModel<MessageReturn>>> continuation);
}
