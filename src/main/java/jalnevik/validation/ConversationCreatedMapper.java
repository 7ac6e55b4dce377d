/*
 * Maps a newly created conversation into the attachment send by storing its id on the presenter
 * and sending its first message with withAttachment.
 */
package jalnevik.validation;

import app.messages2.Conversation;

import app.messages2.Message2;

public final class ConversationCreatedMapper implements I8.g_2 {
    public final AttachmentPresenter val$presenter;
    public final boolean val$withAttachment;

    public ConversationCreatedMapper(AttachmentPresenter attachmentPresenter, boolean withAttachment) {
        this.val$presenter = attachmentPresenter;
        this.val$withAttachment = withAttachment;
    }

    @Override
    public final Object apply_2(Object value) {
        AttachmentPresenter attachmentPresenter = this.val$presenter;
        Conversation conversation = (Conversation) value;
        // The id is assigned before sendAttachment runs, so later steps that read conversationId
        // see it. An empty message list throws at get(0).
        return attachmentPresenter.sendAttachment(attachmentPresenter.conversationId = conversation.getId(), (Message2) conversation.getMessages().get(0), this.val$withAttachment);
    }
}
