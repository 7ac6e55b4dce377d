/*
 * A Runnable that ByteArrayRequestBody posts after each chunk to hand the fraction uploaded so far
 * to the attachment view.
 */
package app.chat2;

import forms.FormSection;

import jalnevik.validation.AttachmentPresenter;

public final class ProgressUpdate implements Runnable {
    public final ByteArrayRequestBody body;

    public final double progress;

    public ProgressUpdate(final ByteArrayRequestBody body, final double progress) {
        this.body = body;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Expects the holder's presenter to be an AttachmentPresenter, and the progress is a
        // fraction between 0 and 1.
        FormSection presenter = this.body.holder;
        double progress = this.progress;
        ((AttachmentPresenter) presenter.presenter).getView().setUploadProgress(progress);
    }
}
