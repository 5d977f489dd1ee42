/*
 * Retrofit suspend declarations for team lead work at an event: notes on a thing, lead
 * qualification questions and answers, lead score, contact status and team details. Each method
 * takes the Authorization header value as its authKey argument, so callers must supply it on every
 * call. Most paths nest long team, event and thing ids, and responses come back raw for the caller
 * to check and unwrap.
 */
package at.intros.api.service;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import at.intros.api.models.BaseArrayModel;
import at.intros.api.models.BaseModel;
import at.intros.api.models.teams.DirtyNoteData;
import at.intros.api.models.teams.LeadQualificationsAnswersBody;
import at.intros.api.models.teams.LeadQualificationsModel;
import at.intros.api.models.teams.LeadScoreCurrentScoreBody;
import at.intros.api.models.teams.LeadScoreUpdatedModel;
import at.intros.api.models.teams.NoteBody;
import at.intros.api.models.teams.NoteData;
import at.intros.api.models.teams.TeamContactID;
import at.intros.api.models.teams.TeamDetails;

import java.util.List;

public interface TeamsService
{
    /**
     * Creates a note for the thing from a NoteBody and returns a NoteData.
     */
    @Headers("Content-type: application/json")
    @POST("team/{team_id}/event/{event_id}/thing/{thing_id}/notes")
    Object createNote(@Path("team_id") long teamId,
                      @Path("event_id") long eventId,
                      @Path("thing_id") long thingId,
                      @Header("Authorization") String authKey,
                      @Body NoteBody noteBody,
                      Continuation<? super Response<BaseModel<NoteData>>> continuation);

    /**
     * note_id selects the note, and no body is sent, though the response still carries NoteData.
     */
    @DELETE("team/{team_id}/event/{event_id}/thing/{thing_id}/notes/{note_id}")
    @Headers("Content-type: application/json")
    Object deleteNote(@Path("team_id") long teamId,
                      @Path("event_id") long eventId,
                      @Path("thing_id") long thingId,
                      @Path("note_id") long noteId,
                      @Header("Authorization") String authKey,
                      Continuation<? super Response<BaseModel<NoteData>>> continuation);

    /**
     * Patches an existing note with a LeadScoreUpdatedModel body, not the NoteBody that createNote
     * sends.
     */
    @Headers("Content-type: application/json")
    @PATCH("team/{team_id}/event/{event_id}/thing/{thing_id}/notes/{note_id}")
    Object editNote(@Path("team_id") long teamId,
                    @Path("event_id") long eventId,
                    @Path("thing_id") long thingId,
                    @Path("note_id") long noteId,
                    @Header("Authorization") String authKey,
                    @Body LeadScoreUpdatedModel leadScoreUpdatedModel,
                    Continuation<? super Response<BaseModel<NoteData>>> continuation);

    /**
     * Addressed by event_thing_id rather than thing_id, and returns a TeamContactID.
     */
    @GET("team/{team_id}/event/{event_id}/event_thing/{event_thing_id}/contact/status")
    @Headers("Content-type: application/json")
    Object getContactDetails(@Path("team_id") long teamId,
                             @Path("event_id") long eventId,
                             @Path("event_thing_id") long eventThingId,
                             @Header("Authorization") String authKey,
                             Continuation<? super Response<BaseModel<TeamContactID>>> continuation);

    /**
     * Reads answers for one thing, and postLeadQualificationsAnswers writes to the same path with
     * PUT.
     */
    @GET("team/{team_id}/event/{event_id}/thing/{thing_id}/qualifications/values")
    @Headers("Content-type: application/json")
    Object getLeadQualificationsAnswers(@Path("team_id") long teamId,
                                        @Path("event_id") long eventId,
                                        @Path("thing_id") long thingId,
                                        @Header("Authorization") String authKey,
                                        Continuation<? super Response<BaseModel<LeadQualificationsAnswersBody>>> continuation);

    /**
     * The path carries only team and event ids, with no thing id.
     */
    @GET("team/{team_id}/event/{event_id}/qualifications")
    @Headers("Content-type: application/json")
    Object getLeadQualificationsQuestions(@Path("team_id") long teamId,
                                          @Path("event_id") long eventId,
                                          @Header("Authorization") String authKey,
                                          Continuation<? super Response<BaseModel<LeadQualificationsModel>>> continuation);

    /**
     * page is a primitive int and is always sent, while type is left out when null, so page 2 with
     * a null type gives ...notes?page=2. The result is a BaseModel wrapping a List of
     * DirtyNoteData, not a BaseArrayModel.
     */
    @GET("team/{team_id}/event/{event_id}/thing/{thing_id}/notes")
    @Headers("Content-type: application/json")
    Object getNotes(@Path("team_id") long teamId,
                    @Path("event_id") long eventId,
                    @Path("thing_id") long thingId,
                    @Query("page") int pageNo,
                    @Query("type") String type,
                    @Header("Authorization") String authKey,
                    Continuation<? super Response<BaseModel<List<DirtyNoteData>>>> continuation);

    /**
     * Looks up teams by a container_id query with no path ids, and returns a list of TeamDetails.
     */
    @GET("team/detail")
    @Headers("Content-type: application/json")
    Object getTeamDetails(@Query("container_id") long appId,
                          @Header("Authorization") String authKey,
                          Continuation<? super Response<BaseArrayModel<TeamDetails>>> continuation);

    /**
     * Uses the same PUT path as updateLeadScore, sending a LeadQualificationsAnswersBody.
     */
    @Headers("Content-type: application/json")
    @PUT("team/{team_id}/event/{event_id}/thing/{thing_id}/qualifications/values")
    Object postLeadQualificationsAnswers(@Path("team_id") long teamId,
                                         @Path("event_id") long eventId,
                                         @Path("thing_id") long thingId,
                                         @Header("Authorization") String authKey,
                                         @Body LeadQualificationsAnswersBody leadQualificationsAnswersBody,
                                         Continuation<? super Response<BaseModel<LeadQualificationsAnswersBody>>> continuation);

    /**
     * Shares the qualifications values path with postLeadQualificationsAnswers but sends a
     * LeadScoreCurrentScoreBody, and both return LeadQualificationsAnswersBody.
     */
    @Headers("Content-type: application/json")
    @PUT("team/{team_id}/event/{event_id}/thing/{thing_id}/qualifications/values")
    Object updateLeadScore(@Path("team_id") long teamId,
                           @Path("event_id") long eventId,
                           @Path("thing_id") long thingId,
                           @Header("Authorization") String authKey,
                           @Body LeadScoreCurrentScoreBody leadScoreCurrentScoreBody,
                           Continuation<? super Response<BaseModel<LeadQualificationsAnswersBody>>> continuation);
}
