package app.chat2;

import Lr.B_2;

import Pq.C_2;
import Pq.E_2;

import Pr.s_2;
import Pr.t_2;
import Pr.w_2;

import app.upload.config.ConversationTopics;
import app.upload.config.FeaturesConfig;
import app.upload.config.SendConfirmation;
import app.upload.config.SendType;
import app.upload.config.UploadSettings;

import app.messages2.Conversation;
import app.messages2.Message2;

import java.util.List;

/**
 * Every method takes the full endpoint URL as its first argument and places it in {prefix}, so one
 * declaration serves whichever base URL MessageRepositoryImpl passes.
 */
public interface MessagesService {

    @Pr.f_2("{prefix}")
    @Pr.k("Content-Type: application/json")
    F8.n_2<List<Conversation>> getMessagesInRange(@s_2(value = "prefix", encoded = true) final String path, @t_2("messages") String numberOfMessages, @t_2("range") String timeRange);

    /**
     * The response body is ignored; MessageRepositoryImpl.getThreads reads its result from the
     * response wrapper with ResultCountParser.
     */
    @Pr.g_2("{prefix}")
    @Pr.k("Content-Type: application/json")
    F8.n_2<B_2<Void>> probeThreads(@s_2(value = "prefix", encoded = true) final String path);

    @Pr.f_2("{prefix}")
    @Pr.k("Content-Type: application/json")
    F8.n_2<UploadSettings> getAttachmentOptions(@s_2(value = "prefix", encoded = true) final String path);

    @Pr.o_2("{prefix}")
    @Pr.k("Content-Type: application/json")
    F8.n_2<Conversation> createThread(@s_2(value = "prefix", encoded = true) final String path, @Pr.a_2 final C_2 body);

    @Pr.f_2("{prefix}/{threadId}/messages")
    @Pr.k("Content-Type: application/json")
    F8.n_2<List<Message2>> listMessages(@s_2(value = "prefix", encoded = true) final String path, @s_2("threadId") final String threadId);

    @Pr.f_2("{prefix}/{language}")
    @Pr.k("Content-Type: application/json")
    F8.n_2<ConversationTopics> getTopics(@s_2(value = "prefix", encoded = true) final String path, @s_2("language") final String language);

    @Pr.f_2("{prefix}")
    @Pr.k("Content-Type: application/json")
    F8.n_2<FeaturesConfig> getToggledOffFeatures(@s_2(value = "prefix", encoded = true) final String path);

    @Pr.o_2("{prefix}/{threadId}/messages")
    @Pr.k("Content-Type: application/json")
    F8.n_2<Message2> createMessage(@s_2(value = "prefix", encoded = true) final String path, @s_2("threadId") final String threadId, @Pr.a_2 final C_2 body);

    /**
     * No JSON header here. Content-Type, Content-Length and Content-Disposition are supplied per
     * call, and the length must match the bytes the body writes.
     */
    @Pr.o_2("{prefix}/{threadId}/messages/{messageId}/attachments")
    F8.n_2<Message2.AttachmentResult> uploadAttachment(@s_2(value = "prefix", encoded = true) final String path, @Pr.i_2("Content-Type") final String contentType, @Pr.i_2("Content-Length") final long contentLength, @Pr.i_2("Content-Disposition") final String contentDisposition, @s_2("threadId") final String threadId, @s_2("messageId") final String messageId, @Pr.a_2 final C_2 body);

    @Pr.b_2("{prefix}/{threadId}/messages/{messageId}/attachments/{attachmentId}")
    F8.n_2<Message2.AttachmentResult> deleteAttachment(@s_2(value = "prefix", encoded = true) final String path, @s_2("threadId") final String threadId, @s_2("messageId") final String messageId, @s_2("attachmentId") final String attachmentId);

    @Pr.f_2("{prefix}/{threadId}/messages/{messageId}/attachments/{attachmentId}")
    @w_2
    F8.n_2<E_2> getAttachment(@s_2(value = "prefix", encoded = true) final String path, @s_2("threadId") final String threadId, @s_2("messageId") final String messageId, @s_2("attachmentId") final String attachmentId);

    /**
     * Pairs with completeVerifiedSend, which posts to send-verified-complete under the same thread
     * and message ids.
     */
    @Pr.o_2("{prefix}/{threadId}/messages/{messageId}/send-verified-start")
    @Pr.k("Content-Type: application/json")
    F8.n_2<E_2> startVerifiedSend(@s_2(value = "prefix", encoded = true) final String path, @s_2("threadId") final String threadId, @s_2("messageId") final String messageId);

    /**
     * MessageRepositoryImpl also uses this for markAsUnread, with a body that leaves out the
     * message text.
     */
    @Pr.n_2("{prefix}/{threadId}/messages/{messageId}")
    @Pr.k("Content-Type: application/json")
    F8.n_2<Message2> updateMessage(@s_2(value = "prefix", encoded = true) final String path, @s_2("threadId") final String threadId, @s_2("messageId") final String messageId, @Pr.a_2 final C_2 body);

    /**
     * createTopic, sendMessage and completeVerifiedSend return no typed result; the repository
     * wraps each one with ValueConverter.
     */
    @Pr.p_2("{prefix}/{threadId}/topic")
    @Pr.k("Content-Type: application/json")
    F8.a_2 createTopic(@s_2(value = "prefix", encoded = true) final String path, @s_2("threadId") final String threadId, @Pr.a_2 final C_2 body);

    @Pr.b_2("{prefix}/{threadId}/messages/{messageId}")
    @Pr.k("Content-Type: application/json")
    F8.n_2<Message2> deleteMessage(@s_2(value = "prefix", encoded = true) final String path, @s_2("threadId") final String threadId, @s_2("messageId") final String messageId);

    @Pr.o_2("{prefix}/{threadId}/messages/{messageId}/send")
    @Pr.k("Content-Type: application/json")
    F8.a_2 sendMessage(@s_2(value = "prefix", encoded = true) final String path, @s_2("threadId") final String threadId, @s_2("messageId") final String messageId);

    /**
     * keyId fills the {orderId} segment; the repository passes its orderId argument here.
     */
    @Pr.o_2("{prefix}/{threadId}/messages/{messageId}/send-verified-complete/{orderId}")
    @Pr.k("Content-Type: application/json")
    F8.a_2 completeVerifiedSend(@s_2(value = "prefix", encoded = true) final String path, @s_2("threadId") final String threadId, @s_2("messageId") final String messageId, @s_2("orderId") final String keyId, @Pr.a_2 final SendConfirmation body);

    @Pr.f_2("{prefix}/send-type")
    F8.n_2<SendType> getSendTypes(@s_2(value = "prefix", encoded = true) final String path);
}
