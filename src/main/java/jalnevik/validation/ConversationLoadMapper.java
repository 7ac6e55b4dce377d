/*
 * Maps a loaded Message2 into presenter.sendAttachment, using the presenter's current
 * conversationId and the captured withAttachment flag. It returns whatever sendAttachment returns.
 */
package jalnevik.validation;

import app.messages2.Message2;

public final class ConversationLoadMapper implements I8.g_2 {
    public final AttachmentPresenter val$presenter;
    public final boolean val$withAttachment;

    public ConversationLoadMapper(AttachmentPresenter attachmentPresenter, boolean withAttachment) {
        this.val$presenter = attachmentPresenter;
        this.val$withAttachment = withAttachment;
    }

    @Override
    public final Object apply_2(Object value) {
        AttachmentPresenter attachmentPresenter = this.val$presenter;
        Message2 message = (Message2) value;
        // conversationId is read when apply_2 runs, not at construction.
        return attachmentPresenter.sendAttachment(attachmentPresenter.conversationId, message, this.val$withAttachment);
    }
}
