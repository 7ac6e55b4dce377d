/*
 * Callable that reads everything behind a content URI into a byte array, using the ContentResolver
 * of the presenter's context. It returns null for a null URI, when the resolver gives no stream,
 * or when reading throws IOException.
 */
package jalnevik.validation;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import app.platform.wrappers.ContextHolder;

public final class ContentBytesLoader implements Callable {
    public final AttachmentPresenter val$presenter;
    public final Uri val$uri;

    public ContentBytesLoader(AttachmentPresenter attachmentPresenter, Uri uri) {
        this.val$presenter = attachmentPresenter;
        this.val$uri = uri;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ContextHolder contextHolder = this.val$presenter.handler;
        Uri uri = this.val$uri;
        byte[] bytes = null;
        if (uri == null) {
            return null;
        }
        // try-with-resources closes both streams on every path, including when the IOException is
        // swallowed.
        try (InputStream inputStream = contextHolder.context.getContentResolver().openInputStream(uri);
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            if (inputStream != null) {
                // Copies in chunks of at most 8096 bytes; a 20000-byte source could arrive as
                // 8096, 8096 and 3808.
                byte[] buffer = new byte[8096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                bytes = outputStream.toByteArray();
            }
        } catch (IOException ignored) {
        }
        return bytes;
    }
}
