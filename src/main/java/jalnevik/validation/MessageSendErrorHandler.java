/*
 * Error callback for a failed message send. It shows the error text on the presenter with the
 * withAttachment flag, reports CacheEntry.OTHER to the presenter's sendFailureHandler, and logs
 * the error to Analytics as conversation_error.
 */
package jalnevik.validation;

import app.analytics2.Analytics;

public final class MessageSendErrorHandler implements I8.e_2 {
    public final AttachmentPresenter val$presenter;
    public final boolean val$withAttachment;

    public MessageSendErrorHandler(AttachmentPresenter attachmentPresenter, boolean withAttachment) {
        this.val$presenter = attachmentPresenter;
        this.val$withAttachment = withAttachment;
    }

    @Override
    public final void accept(Object value) {
        AttachmentPresenter attachmentPresenter = this.val$presenter;
        Throwable error = (Throwable) value;
        attachmentPresenter.showError(error.getMessage(), this.val$withAttachment);
        attachmentPresenter.sendFailureHandler.handle(CacheEntry.OTHER);
        Analytics.logError("conversation_error", "failed to create message", error);
    }
}
