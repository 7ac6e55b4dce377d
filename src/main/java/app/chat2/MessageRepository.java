/*
 * Declares the operations on message threads, messages, attachments, topics, send types, feature
 * toggles and verified sending. Threads, messages and attachments are addressed by string ids, and
 * each method returns a w_2 or s_2 value rather than the data itself.
 */
package app.chat2;

import forms.FormSection;

import app.messages2.Conversation;
import app.messages2.Message2;

import N8.s_2;

import S8.w_2;

public interface MessageRepository {

    /**
     * Immutable holder of a single int value.
     */
    final class Count {

        public final int value;

        public Count(final int value) {
            this.value = value;
        }
    }

    w_2 createThread(Conversation conversation);

    w_2 getMessages(String threadId);

    w_2 deleteMessage(String threadId, String messageId);

    w_2 getThreads();

    w_2 getAttachmentOptions();

    w_2 startVerifiedSend(String threadId, String messageId);

    w_2 createMessage(String threadId, Message2 message);

    w_2 markAsUnread(String threadId, Message2 message);

    w_2 getSendTypes();

    w_2 getAttachment(String threadId, String messageId, String attachmentId);

    w_2 deleteAttachment(String threadId, String messageId, String attachmentId);

    /**
     * Unlike startVerifiedSend, completion also needs the order id and the verification code the
     * user entered.
     */
    s_2 completeVerifiedSend(String threadId, String messageId, String orderId, String verificationCode);

    w_2 getTopics();

    s_2 createTopic(String threadId, String topic);

    s_2 sendMessage(String threadId, String messageId);

    w_2 getToggledOffFeatures();

    w_2 updateMessage(String threadId, Message2 message);

    /**
     * The implementation writes the third argument into the request as the attachment's mimetype
     * and reports upload progress to the callback.
     */
    w_2 uploadAttachment(String threadId, String messageId, String attachmentOptionId, String attachmentName, byte[] content, FormSection callback);
}
