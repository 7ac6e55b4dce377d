package chat

import F8.a_2
import F8.n_2
import app.browser.ChatWaitingTime
import app.browser.ServiceStatus
import app.chat.model.AutofillResponse
import app.chat.model.Chat
import app.chat.model.ChatResponseEnvelope
import app.chat.model.ChatSubscriptions
import app.chat.model.QuestionRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import startchat.AgentMessage
import startchat.StartChatAdditionalData

/**
 * The text chat endpoints. Every call gets its base URL as `url` (the chats endpoint of
 * LocaleResolver, or the chat options and suggestions services), inserted with encoded = true so
 * its slashes stay literal.
 */
interface ChatApi {

    @POST("{url}")
    fun startChat(
        @Path("url", encoded = true) url: String,
        @Query("entrance_id") entranceId: String?,
        @Query("token") token: String?,
        @Header("Accept-Language") language: String,
        @Body additionalData: StartChatAdditionalData,
    ): n_2<Chat>

    @POST("{url}/{chatId}/messages")
    fun postMessage(
        @Path("url", encoded = true) url: String,
        @Path("chatId") chatId: String?,
        @Body message: AgentMessage,
    ): a_2

    /** The messages of the chat from [position] on. */
    @GET("{url}/{chatId}/messages")
    fun getMessages(
        @Path("url", encoded = true) url: String,
        @Path("chatId") chatId: String?,
        @Query("position") position: Int,
        @Query("message") message: String?,
        @Query("channel") channel: String?,
    ): n_2<ChatResponseEnvelope>

    @POST("{url}/{chatId}/actions")
    fun postAction(
        @Path("url", encoded = true) url: String,
        @Path("chatId") chatId: String?,
        @Query("action") action: String,
    ): a_2

    @DELETE("{url}/{chatId}")
    fun deleteChat(
        @Path("url", encoded = true) url: String,
        @Path("chatId") chatId: String?,
    ): a_2

    @GET("{url}/subscriptions")
    fun getSubscriptions(@Path("url", encoded = true) url: String): n_2<ChatSubscriptions>

    @PUT("{url}/{chatId}/subscription")
    fun updateSubscription(
        @Path("url", encoded = true) url: String,
        @Path("chatId") chatId: String?,
    ): a_2

    @DELETE("{url}/{chatId}/subscription")
    fun deleteSubscription(
        @Path("url", encoded = true) url: String,
        @Path("chatId") chatId: String?,
    ): a_2

    /** Suggested questions for the text typed so far. */
    @POST("{url}")
    fun postQuestions(
        @Path("url", encoded = true) url: String,
        @Body question: QuestionRequest,
    ): n_2<AutofillResponse>

    @GET("{url}/status")
    fun getChatStatus(
        @Path("url", encoded = true) url: String,
        @Query("entrance_id") entranceId: String?,
        @Header("Accept-Language") language: String,
    ): n_2<ServiceStatus>

    @GET("{url}/wait-time")
    fun getWaitTime(
        @Path("url", encoded = true) url: String,
        @Query("entrance_id") entranceId: String?,
        @Header("Accept-Language") language: String,
    ): n_2<ChatWaitingTime>
}
