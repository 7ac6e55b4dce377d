/*
 * Runnable that delivers one progress fraction to the UI. When run, it treats the handler's target
 * as an AttachmentPresenter and calls showProgress on its view.
 */
package app.download;

import app.actions.CallbackHandler;

import jalnevik.validation.AttachmentPresenter;

public final class ProgressUpdate implements Runnable {
    public final CallbackHandler target;
    public final double progress;

    public ProgressUpdate(CallbackHandler target, double progress) {
        this.target = target;
        this.progress = progress;
    }

    @Override
    public final void run() {
        CallbackHandler target = this.target;
        double progress = this.progress;
        ((AttachmentPresenter) target.target).getView().showProgress(progress);
    }
}
