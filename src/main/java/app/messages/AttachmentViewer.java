/*
 * Reacts to the outcome of saving a message attachment. On success it opens the saved file in an
 * external viewer through a FileProvider content URI. On a save failure, or when no viewer app is
 * installed, it shows an error on the message list view and logs an analytics error. The FileSaver
 * it creates reports back to this object, so errors reach the screen only while callback is set.
 */
package app.messages;

import app.analytics2.Analytics;

import app.download.FileSaver;

import jalnevik.validation.PresenterHolder;

import app.filters.MessageListView;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import faq.model.common.uitoolkit.R;

public final class AttachmentViewer implements FileSaver.SaveListener {
    public final Context appContext;
    public final FileSaver helper;
    public PresenterHolder callback;
    /**
     * A wildcard type that matches any viewer; the field is public and can be changed before a
     * save completes.
     */
    public String mimeType = "*/*";

    public AttachmentViewer(Context context) {
        this.appContext = context.getApplicationContext();
        this.helper = new FileSaver(context);
        this.helper.setListener(this);
    }

    @Override
    public final void onSaveFailed() {
        if (this.callback != null) {
            MessageListView view = (MessageListView) this.callback.presenter.getView();
            // Progress is set to 1.0 before the error message is shown.
            view.setDownloadProgress(1.0d);
            ((MessageListView) this.callback.presenter.getView()).showMessageError(R.string.MyMessages_Attachment_SavingFail, null);
            Analytics.logError("conversation_error", "failed to download attachment saving failed", null);
        }
    }

    @Override
    public final void onSaveSucceeded(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // The authority is the package name plus ".files"; it has to match a FileProvider declared
        // for the app, otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this.appContext, this.appContext.getPackageName() + ".files", file);
        intent.setDataAndType(uri, this.mimeType);
        intent.setFlags(268435459);
        try {
            this.appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (this.callback != null) {
                MessageListView view = (MessageListView) this.callback.presenter.getView();
                view.showMessageError(R.string.MyMessages_Attachment_ViewerNotInstalled, null);
                Analytics.logError("conversation_error", "failed to download attachment viewer not installed", null);
            }
        }
    }
}
