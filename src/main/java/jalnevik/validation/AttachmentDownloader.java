/*
 * Handles a downloaded response body for an upload. It resolves the MIME type, then points the
 * presenter's attachment viewer at that type and at a PresenterHolder callback. It then starts a
 * new thread that runs DownloadTask with the viewer's FileSaver, the upload's URL and length, and
 * the body.
 */
package jalnevik.validation;

import android.webkit.MimeTypeMap;

import java.util.Locale;

import app.actions.CallbackHandler;

import okhttp3.ResponseBody;

import app.download.DownloadTask;

import app.download.FileSaver;

import app.messages.AttachmentViewer;

import app.messages2.Message2;

/**
 * accept treats the fields as the presenter and an upload. (The Firebase getter role a() that R8
 * merged in is in AttachmentDownloaderLibraryArms.)
 */
public final class AttachmentDownloader implements I8.e_2 {
    public final Object target;
    public final Object argument;

    public AttachmentDownloader(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void accept(Object value) {
        ResponseBody attachmentPayload = (ResponseBody) value;
        AttachmentPresenter attachmentPresenter = (AttachmentPresenter) this.target;
        Message2.Upload upload = (Message2.Upload) this.argument;
        String url = upload.getUrl();
        String mimeType = upload.getMimeType();
        PresenterHolder presenterHolder = new PresenterHolder(attachmentPresenter);
        CallbackHandler callbackHandler = new CallbackHandler(2, attachmentPresenter);
        Long length = upload.getLength();
        AttachmentViewer attachmentViewer = attachmentPresenter.viewer;
        // Generic binary uploads get their MIME type from the file extension instead.
        if (mimeType.contains("application/octet-stream")) {
            // Whitespace is stripped from the URL before its extension is taken, and the extension
            // is lowercased with Locale.ROOT. For example, a URL ending in report.PDF gives pdf,
            // which MimeTypeMap maps to application/pdf. An extension with no mapping yields null.
            String lowerCase = MimeTypeMap.getFileExtensionFromUrl(url.replaceAll("\\s", "")).toLowerCase(Locale.ROOT);
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerCase);
        }
        // The viewer's type and callback are assigned before the thread starts, so they are
        // already in place when DownloadTask begins.
        attachmentViewer.mimeType = mimeType;
        attachmentViewer.callback = presenterHolder;
        FileSaver fileSaver = attachmentViewer.helper;
        // accept returns at once, because the task runs on the new thread. callbackHandler, built
        // around the presenter, is handed to the task.
        new Thread(new DownloadTask(fileSaver, url, attachmentPayload, callbackHandler, length)).start();
    }
}
