/*
 * Retrofit suspend declarations for chat: listing the latest chats, fetching and posting messages
 * in a thread keyed by thing id, marking a thread read, and refreshing the chat token. Retrofit
 * leaves null query arguments out of the request, so optional filters drop away when null.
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
import at.intros.api.models.ChatItem;
import at.intros.api.models.ChatMessage;
import at.intros.api.models.MessageReturn;
import at.intros.api.models.newlogin.ChatToken;
import at.intros.api.models.postmodels.PostChatMessage;

public interface ChatService
{
    /**
     * Chats
     */
    @GET("chat/latest")
    Object getChatList(@Query("container_id") long containerId, @Query("search") String search, Continuation<? super Response<BaseArrayModel<ChatItem>>> continuation);

    /**
     * With a null noCache this sends the same request as getChatList, and any value adds the
     * no_cache parameter.
     */
    @GET("chat/latest")
    Object getChatListWithPurgedCache(@Query("container_id") long containerId, @Query("search") String search, @Query("no_cache") Integer noCache, Continuation<? super Response<BaseArrayModel<ChatItem>>> continuation);

    /**
     * since is a nullable Long, so a null fetches without that bound, and ignore_empty=true is
     * fixed in the path.
     */
    @GET("chat/thing/{thingId}?ignore_empty=true")
    Object getChatMessages(@Path("thingId") long thingId, @Query("since") Long since, Continuation<? super Response<BaseArrayModel<ChatMessage>>> continuation);

    /**
     * PATCH with no body, keyed only by the thing id.
     */
    @PATCH("chat/thing/{thingId}/read")
    Object markChatAsRead(@Path("thingId") long thingId, Continuation<? super Response<BaseModel<MessageReturn>>> continuation);

    @POST("chat/thing/{thingId}")
    @Headers("Content-type: application/json")
    Object postChatMessages(@Path("thingId") long thingId, @Body PostChatMessage postChatMessage, Continuation<? super Response<BaseModel<MessageReturn>>> continuation);

    @GET("chat/token")
    Object refreshChatToken(Continuation<? super Response<BaseModel<ChatToken>>> continuation);
}
