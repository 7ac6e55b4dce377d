/*
 * Callable that resolves a display name for a content URI. It asks the ContentResolver for the
 * _display_name of the first row and, failing that, uses the end of the URI path. A null URI gives
 * null.
 */
package jalnevik.validation;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.concurrent.Callable;

import app.platform.wrappers.ContextHolder;

public final class DisplayNameLoader implements Callable {
    public final AttachmentPresenter val$presenter;
    public final Uri val$uri;

    public DisplayNameLoader(AttachmentPresenter attachmentPresenter, Uri uri) {
        this.val$presenter = attachmentPresenter;
        this.val$uri = uri;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ContextHolder contextHolder = this.val$presenter.handler;
        Uri uri = this.val$uri;
        String displayName = null;
        if (uri != null) {
            // The query asks for every column, but only the first row is read. The cursor is
            // closed whether or not a row existed.
            Cursor cursor = contextHolder.context.getContentResolver().query(uri, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                }
                cursor.close();
            }
            // Without a display name, fall back to the last path segment.
            if (displayName == null && uri.getPath() != null) {
                int lastIndexOf = uri.getPath().lastIndexOf(47);
                // When the separator is not found in the path, the result stays null.
                if (lastIndexOf >= 0) {
                    return uri.getPath().substring(lastIndexOf + 1);
                }
                return displayName;
            }
            return displayName;
        }
        return null;
    }
}
