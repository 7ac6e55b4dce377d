/*
 * Retrofit declarations for the messaging endpoints. Every method takes a prefix that Retrofit
 * inserts unescaped (encoded = true), so slashes in it stay path separators. Ids and other
 * segments appended after the prefix are escaped as normal path values. Calls with a result return
 * F8.n_2 typed to the parsed body, the Response or the raw ResponseBody. createTopic, sendMessage
 * and completeVerifiedSend return the untyped F8.a_2.
 */
package app.chat2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.DELETE;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import app.upload.config.ConversationTopics;
import app.upload.config.FeaturesConfig;
import app.upload.config.SendConfirmation;
import app.upload.config.SendType;
import app.upload.config.UploadSettings;

import app.messages2.Conversation;
import app.messages2.Message2;

import java.util.List;
import retrofit2.Response;

public interface MessagesService {

    /**
     * Both query values are strings, giving a URL of the form prefix?messages=...&range=....
     */
    @GET("{prefix}")
    @Headers("Content-Type: application/json")
    F8.n_2<List<Conversation>> getMessagesInRange(@Path(value = "prefix", encoded = true) final String path, @Query("messages") String numberOfMessages, @Query("range") String timeRange);

    /**
     * Returns the Retrofit Response instead of a body, because HEAD replies have none, so callers
     * can read only the status and headers.
     */
    @HEAD("{prefix}")
    @Headers("Content-Type: application/json")
    F8.n_2<Response<Void>> probeThreads(@Path(value = "prefix", encoded = true) final String path);

    @GET("{prefix}")
    @Headers("Content-Type: application/json")
    F8.n_2<UploadSettings> getAttachmentOptions(@Path(value = "prefix", encoded = true) final String path);

    @POST("{prefix}")
    @Headers("Content-Type: application/json")
    F8.n_2<Conversation> createThread(@Path(value = "prefix", encoded = true) final String path, @Body final RequestBody body);

    @GET("{prefix}/{threadId}/messages")
    @Headers("Content-Type: application/json")
    F8.n_2<List<Message2>> listMessages(@Path(value = "prefix", encoded = true) final String path, @Path("threadId") final String threadId);

    /**
     * The language is a path segment rather than a query parameter, for example prefix/en.
     */
    @GET("{prefix}/{language}")
    @Headers("Content-Type: application/json")
    F8.n_2<ConversationTopics> getTopics(@Path(value = "prefix", encoded = true) final String path, @Path("language") final String language);

    @GET("{prefix}")
    @Headers("Content-Type: application/json")
    F8.n_2<FeaturesConfig> getToggledOffFeatures(@Path(value = "prefix", encoded = true) final String path);

    @POST("{prefix}/{threadId}/messages")
    @Headers("Content-Type: application/json")
    F8.n_2<Message2> createMessage(@Path(value = "prefix", encoded = true) final String path, @Path("threadId") final String threadId, @Body final RequestBody body);

    /**
     * There is no fixed Content-Type annotation here, because the type, length and disposition
     * headers are supplied on each call and the body is a caller-built RequestBody.
     */
    @POST("{prefix}/{threadId}/messages/{messageId}/attachments")
    F8.n_2<Message2.AttachmentResult> uploadAttachment(@Path(value = "prefix", encoded = true) final String path, @Header("Content-Type") final String contentType, @Header("Content-Length") final long contentLength, @Header("Content-Disposition") final String contentDisposition, @Path("threadId") final String threadId, @Path("messageId") final String messageId, @Body final RequestBody body);

    @DELETE("{prefix}/{threadId}/messages/{messageId}/attachments/{attachmentId}")
    F8.n_2<Message2.AttachmentResult> deleteAttachment(@Path(value = "prefix", encoded = true) final String path, @Path("threadId") final String threadId, @Path("messageId") final String messageId, @Path("attachmentId") final String attachmentId);

    @GET("{prefix}/{threadId}/messages/{messageId}/attachments/{attachmentId}")
    @Streaming
    F8.n_2<ResponseBody> getAttachment(@Path(value = "prefix", encoded = true) final String path, @Path("threadId") final String threadId, @Path("messageId") final String messageId, @Path("attachmentId") final String attachmentId);

    /**
     * A POST with no body whose reply is left unparsed as a raw ResponseBody.
     */
    @POST("{prefix}/{threadId}/messages/{messageId}/send-verified-start")
    @Headers("Content-Type: application/json")
    F8.n_2<ResponseBody> startVerifiedSend(@Path(value = "prefix", encoded = true) final String path, @Path("threadId") final String threadId, @Path("messageId") final String messageId);

    /**
     * PATCH, which the repository uses both for message edits and for markAsUnread.
     */
    @PATCH("{prefix}/{threadId}/messages/{messageId}")
    @Headers("Content-Type: application/json")
    F8.n_2<Message2> updateMessage(@Path(value = "prefix", encoded = true) final String path, @Path("threadId") final String threadId, @Path("messageId") final String messageId, @Body final RequestBody body);

    /**
     * PUT to the thread's topic sub-path, where the body is the plain topic string.
     */
    @PUT("{prefix}/{threadId}/topic")
    @Headers("Content-Type: application/json")
    F8.a_2 createTopic(@Path(value = "prefix", encoded = true) final String path, @Path("threadId") final String threadId, @Body final RequestBody body);

    @DELETE("{prefix}/{threadId}/messages/{messageId}")
    @Headers("Content-Type: application/json")
    F8.n_2<Message2> deleteMessage(@Path(value = "prefix", encoded = true) final String path, @Path("threadId") final String threadId, @Path("messageId") final String messageId);

    @POST("{prefix}/{threadId}/messages/{messageId}/send")
    @Headers("Content-Type: application/json")
    F8.a_2 sendMessage(@Path(value = "prefix", encoded = true) final String path, @Path("threadId") final String threadId, @Path("messageId") final String messageId);

    /**
     * The orderId path segment is bound to the keyId parameter, and the SendConfirmation body is
     * serialized by Retrofit's configured converter.
     */
    @POST("{prefix}/{threadId}/messages/{messageId}/send-verified-complete/{orderId}")
    @Headers("Content-Type: application/json")
    F8.a_2 completeVerifiedSend(@Path(value = "prefix", encoded = true) final String path, @Path("threadId") final String threadId, @Path("messageId") final String messageId, @Path("orderId") final String keyId, @Body final SendConfirmation body);

    /**
     * Like the attachment calls, it declares no Content-Type header, and the final path is
     * prefix/send-type.
     */
    @GET("{prefix}/send-type")
    F8.n_2<SendType> getSendTypes(@Path(value = "prefix", encoded = true) final String path);
}
