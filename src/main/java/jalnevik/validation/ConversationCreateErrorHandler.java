/*
 * Error callback for creating a conversation. It shows the throwable's message on the presenter,
 * passing withAttachment along, then logs the error to Analytics as conversation_error.
 */
package jalnevik.validation;

import app.analytics2.Analytics;

public final class ConversationCreateErrorHandler implements I8.e_2 {
    public final AttachmentPresenter val$presenter;
    public final boolean val$withAttachment;

    public ConversationCreateErrorHandler(AttachmentPresenter attachmentPresenter, boolean withAttachment) {
        this.val$presenter = attachmentPresenter;
        this.val$withAttachment = withAttachment;
    }

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable) value;
        AttachmentPresenter attachmentPresenter = this.val$presenter;
        // getMessage() may return null; it is passed on unchanged.
        attachmentPresenter.showError(error.getMessage(), this.val$withAttachment);
        Analytics.logError("conversation_error", "failed to create conversation", error);
    }
}
