package jalnevik.validation;

import app.analytics2.Analytics;

/**
 * accept treats presenter as an AttachmentPresenter. (The CameraX resolver role that R8 merged in
 * is in SendFailureHandlerLibraryArms.)
 */
public final class SendFailureHandler implements I8.e_2 {
    public final Object presenter;
    public final boolean retry;

    public SendFailureHandler(Object presenter, boolean retry) {
        this.presenter = presenter;
        this.retry = retry;
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        AttachmentPresenter attachmentPresenter = (AttachmentPresenter) presenter;
        // retry is passed to showError as its second argument, then CacheEntry.OTHER is reported
        // and the error logged.
        attachmentPresenter.showError(error.getMessage(), this.retry);
        attachmentPresenter.sendFailureHandler.handle(CacheEntry.OTHER);
        Analytics.logError("conversation_error", "failed to send message", error);
    }
}
