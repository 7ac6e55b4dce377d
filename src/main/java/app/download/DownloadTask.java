/*
 * Runnable that writes a downloaded response body into the download directory chosen by its
 * FileSaver. It always reports the outcome back through notifySaved. A progress listener and an
 * optional expected length are passed along to the save.
 */
package app.download;

import app.actions.CallbackHandler;

import okhttp3.ResponseBody;

import java.io.File;

public final class DownloadTask implements Runnable {
    public final FileSaver owner;
    public final String name;
    public final ResponseBody callback;
    public final CallbackHandler listener;
    public final Long length;

    public DownloadTask(FileSaver fileSaver, String name, ResponseBody attachmentPayload, CallbackHandler callbackHandler, Long length) {
        this.owner = fileSaver;
        this.name = name;
        this.callback = attachmentPayload;
        this.listener = callbackHandler;
        this.length = length;
    }

    @Override
    public final void run() {
        FileSaver fileSaver = this.owner;
        File findDownloadDirectory = fileSaver.findDownloadDirectory();
        // With no download directory the body is closed here, because nothing else will consume
        // it. The failure is then reported as false.
        if (findDownloadDirectory == null) {
            callback.close();
            fileSaver.notifySaved(false);
            return;
        }
        CallbackHandler callbackHandler = this.listener;
        Long length = this.length;
        // Whatever saveStream returns is reported through notifySaved. The listener and the
        // length, which may be null, go to saveStream unchanged.
        fileSaver.notifySaved(fileSaver.saveStream(findDownloadDirectory, name, callback, callbackHandler, length));
    }
}
