package jalnevik.validation;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.analytics2.Analytics;

/**
 * Has two roles: attachCompleter treats presenter as x.z0_2, while accept treats it as an
 * AttachmentPresenter.
 */
public final class SendFailureHandler implements I8.e_2, CallbackToFutureAdapter.Resolver {
    public final Object presenter;
    public final boolean retry;

    public SendFailureHandler(Object presenter, boolean retry) {
        this.presenter = presenter;
        this.retry = retry;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        x.z0_2 controller = (x.z0_2) presenter;
        boolean retry = this.retry;
        x.w0_2 task = new x.w0_2(controller, retry, completer);
        controller.b.execute(task);
        // The returned string serves only as the debug tag of the resulting future.
        return "enableExternalFlashAeMode";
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
