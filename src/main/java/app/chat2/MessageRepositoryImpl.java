/*
 * Implements MessageRepository on top of the Retrofit MessagesService. It builds five prefix URLs
 * from the MESSAGES_V4 base once per instance, and each call passes one of them as its encoded
 * path prefix. JSON bodies are assembled with ObjectElement, mostly through toJsonBody, and sent
 * as strings. Service calls returning F8.n_2 are either wrapped by createObservable or mapped and
 * wrapped in w_2 directly, while calls returning F8.a_2 are wrapped in N8.s_2. Uploads go through
 * ByteArrayRequestBody so that progress reaches the FormSection callback.
 */
package app.chat2;

import forms.DownRequestProcessor;
import forms.FormSection;

import R8.z_2;

import S8.v_2;
import S8.w_2;

import nb.common.config.AppVariant;
import app.upload.config.SendConfirmation;
import app.common.features.ServiceType;
import app.obderix.MultiFunction;
import json2.NullElement;
import json2.ObjectElement;
import json2.PrimitiveElement;
import surface.ResultCountParser;
import surface.StringBuilderHelper;
import app.logging3.ListPagingHelper;
import app.messages2.Conversation;
import app.messages2.Message2;
import app.account.RxHelpers;
import retrofit2.Retrofit;

public final class MessageRepositoryImpl implements MessageRepository {

    /**
     * Retrofit-generated implementation of MessagesService, and every method here delegates to it.
     */
    public final MessagesService service;
    public final AppVariant config;
    /**
     * Prefix shared by all thread, message and attachment endpoints, which append paths such as
     * "/{threadId}/messages".
     */
    public final String threadsUrl = ServiceType.Companion.getBaseUrl(ServiceType.MESSAGES_V4).concat("/customer/threads");
    /**
     * Used only by getSendTypes, whose service path appends "/send-type".
     */
    public final String customerUrl = ServiceType.Companion.getBaseUrl(ServiceType.MESSAGES_V4).concat("/customer");
    public final String attachmentOptionsUrl = ServiceType.Companion.getBaseUrl(ServiceType.MESSAGES_V4).concat("/attachmentoptions");
    public final String toggledOffFeaturesUrl = ServiceType.Companion.getBaseUrl(ServiceType.MESSAGES_V4).concat("/toggled-off-features");
    public final String topicsUrl = ServiceType.Companion.getBaseUrl(ServiceType.MESSAGES_V4).concat("/threads/topics");

    public MessageRepositoryImpl(final Retrofit retrofitBuilder, final AppVariant config) {
        this.service = retrofitBuilder.create(MessagesService.class);
        this.config = config;
    }

    @Override
    public w_2 getTopics() {
        // Variants 5 and 6 always request the topics in English
        String locale = config.getVariant() == 5 || config.getVariant() == 6 ? "en" : config.languageCode();
        // The locale becomes the last path segment, for example the topics URL followed by "/en".
        return createObservable(service.getTopics(topicsUrl, locale));
    }

    @Override
    public w_2 getToggledOffFeatures() {
        // Runs the feature config through a chain of mapping steps and then wraps it in w_2 with
        // E8.b_2.a() directly, bypassing createObservable.
        F8.i_2 features = service.getToggledOffFeatures(toggledOffFeaturesUrl)
            .j(new MultiFunction(7))
            .r();
        F8.n_2 result = new z_2<>(features, new FeatureMapper(0))
            .k(new StringBuilderHelper())
            .k(new DownRequestProcessor(this))
            .r(new ReportMapper(0))
            .l("");
        return new w_2<>(result, E8.b_2.a());
    }

    @Override
    public w_2 createThread(Conversation conversation) {
        // Each message is serialized with its body, so the payload has a topic key and a messages
        // array of objects holding body and sent.
        h7.m_2 messages = new h7.m_2();
        for (Message2 message : conversation.getMessages()) {
            ObjectElement msgJson = toJsonBody(message, true);
            messages.a.add(msgJson);
        }
        final ObjectElement body = new ObjectElement();
        String topic = conversation.getTopic();
        // A null topic is written as NullElement.INSTANCE rather than skipped, so the topic key is always
        // present.
        body.put("topic", topic == null ? NullElement.INSTANCE : new PrimitiveElement(topic));
        body.put("messages", messages);
        // With a null MediaType, OkHttp encodes the string as UTF-8 and adds no type of its own,
        // so the JSON Content-Type comes from the @Headers annotation on the service method.
        return createObservable(service.createThread(threadsUrl, okhttp3.RequestBody.create(body.toString(), (okhttp3.MediaType) null)));
    }

    @Override
    public w_2 getSendTypes() {
        return createObservable(service.getSendTypes(customerUrl));
    }

    @Override
    public N8.s_2 createTopic(String threadId, String topic) {
        // The topic text is sent as the raw PUT body, not wrapped in a JSON object.
        F8.a_2 request = service.createTopic(threadsUrl, threadId, okhttp3.RequestBody.create(topic, (okhttp3.MediaType) null));
        return new N8.s_2(request, E8.b_2.a());
    }

    @Override
    public w_2 getMessages(final String threadId) {
        return createObservable(service.listMessages(threadsUrl, threadId));
    }

    @Override
    public w_2 uploadAttachment(final String threadId, final String messageId, final String mime, final String filename, final byte[] content, FormSection callback) {
        // The content type application/octet-stream and the length content.length passed below
        // match what this body reports from contentType() and contentLength().
        ByteArrayRequestBody requestBody = new ByteArrayRequestBody(content, callback);
        String mimeEncoded = "UTF-8''" + mime;
        // For filename scan.pdf and type application/pdf this yields: attachment;
        // filename*=UTF-8''scan.pdf; mimetype*=UTF-8''application/pdf. Only the filename passes
        // through urlEncode, and the type is appended as given.
        String contentDisposition = "attachment; filename*=" + "UTF-8''" + ListPagingHelper.urlEncode(filename) + "; mimetype*=" + mimeEncoded;
        return createObservable(service.uploadAttachment(threadsUrl, "application/octet-stream", content.length, contentDisposition, threadId, messageId, requestBody));
    }

    @Override
    public w_2 deleteAttachment(final String threadId, final String messageId, final String attachmentId) {
        return createObservable(service.deleteAttachment(threadsUrl, threadId, messageId, attachmentId));
    }

    @Override
    public w_2 getAttachment(final String threadId, final String messageId, final String attachmentId) {
        return createObservable(service.getAttachment(threadsUrl, threadId, messageId, attachmentId));
    }

    @Override
    public w_2 startVerifiedSend(final String threadId, final String messageId) {
        // The raw response body is mapped through ResultMapper(6) before wrapping, so this method
        // does not use createObservable.
        v_2 mapped = new v_2<>(service.startVerifiedSend(threadsUrl, threadId, messageId),
            new ResultMapper(6));
        return new w_2<>(mapped, E8.b_2.a());
    }

    @Override
    public w_2 getThreads() {
        // A HEAD response has no body, so ResultCountParser has only the Response status and
        // headers to work from.
        v_2 mapped = new v_2<>(service.probeThreads(threadsUrl),
            new ResultCountParser());
        return new w_2<>(mapped, E8.b_2.a());
    }

    @Override
    public w_2 createMessage(final String threadId, final Message2 message) {
        // Produces the same JSON shape as one element of the messages array in createThread.
        ObjectElement body = toJsonBody(message, true);
        return createObservable(service.createMessage(threadsUrl, threadId, okhttp3.RequestBody.create(body.toString(), (okhttp3.MediaType) null)));
    }

    @Override
    public w_2 updateMessage(final String threadId, final Message2 message) {
        final String messageId = message.getId();
        ObjectElement body = toJsonBody(message, true);
        // Sends body and sent as a PATCH to the message's own path, which is identified by the id
        // taken from the message.
        return createObservable(service.updateMessage(threadsUrl, threadId, messageId, okhttp3.RequestBody.create(body.toString(), (okhttp3.MediaType) null)));
    }

    @Override
    public N8.s_2 completeVerifiedSend(final String threadId, final String messageId, final String orderId, final String verificationCode) {
        // The verification code travels in a SendConfirmation body, while the order id becomes a
        // path segment.
        SendConfirmation confirmation = new SendConfirmation(verificationCode);
        F8.a_2 request = service.completeVerifiedSend(threadsUrl, threadId, messageId, orderId, confirmation);
        return new N8.s_2(request, E8.b_2.a());
    }

    @Override
    public N8.s_2 sendMessage(String threadId, String messageId) {
        F8.a_2 request = service.sendMessage(threadsUrl, threadId, messageId);
        return new N8.s_2(request, E8.b_2.a());
    }

    @Override
    public w_2 getAttachmentOptions() {
        return createObservable(service.getAttachmentOptions(attachmentOptionsUrl));
    }

    @Override
    public w_2 markAsUnread(final String threadId, final Message2 message) {
        String messageId = message.getId();
        // The body key is left out, so this PATCH carries only the sent and unread keys.
        ObjectElement body = toJsonBody(message, false);
        body.put("unread", new PrimitiveElement(Boolean.FALSE));
        return createObservable(service.updateMessage(threadsUrl, threadId, messageId, okhttp3.RequestBody.create(body.toString(), (okhttp3.MediaType) null)));
    }

    @Override
    public w_2 deleteMessage(final String threadId, final String messageId) {
        return createObservable(service.deleteMessage(threadsUrl, threadId, messageId));
    }

    /**
     * The sent flag is always written. The body key is present only when includeBody is true, and
     * a null body becomes NullElement.INSTANCE.
     */
    public static ObjectElement toJsonBody(Message2 message, boolean includeBody) {
        ObjectElement object = new ObjectElement();
        if (includeBody) {
            String body = message.getBody();
            object.put("body", body == null ? NullElement.INSTANCE : new PrimitiveElement(body));
        }
        Boolean sent = message.isSent();
        object.put("sent", new PrimitiveElement(sent));
        return object;
    }

    /**
     * Used by every method whose service call returns an unmapped F8.n_2, and the same delegate is
     * passed as both inputs to RxHelpers.createZip.
     */
    private <T> w_2 createObservable(F8.n_2<T> delegate) {
        return RxHelpers.createZip(delegate, delegate, E8.b_2.a());
    }
}
