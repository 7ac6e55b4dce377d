/*
 * Streams a byte array as an OkHttp octet-stream request body in chunks of 8096 bytes. After each
 * chunk it posts the fraction sent so far to the handler, and ProgressUpdate passes that fraction
 * to the holder's view.
 */
package app.chat2;

import forms.FormSection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.os.Handler;

import okio.BufferedSink;

import java.io.IOException;

public final class ByteArrayRequestBody extends RequestBody {

    public final byte[] bytes;
    public final FormSection holder;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this body, so
     * progress updates run on that thread.
     */
    public final Handler handler = new Handler();

    public ByteArrayRequestBody(final byte[] bytes, final FormSection holder) {
        this.bytes = bytes;
        this.holder = holder;
    }

    @Override
    public long contentLength() {
        return bytes.length;
    }

    @Override
    public MediaType contentType() {
        return MediaType.get("application/octet-stream");
    }

    // Writes the bytes in chunks and posts the upload progress after each chunk.
    @Override
    public void writeTo(final BufferedSink sink) throws IOException {
        int i;
        final int len = bytes.length;
        int offset = 0;
        boolean complete = false;
        while (!complete) {
            i = 8096;
            // For 10000 bytes, the first pass writes 8096 bytes (progress 0.8096) and the second
            // writes 1904 (progress 1.0). For exactly 8096 bytes, the second pass gets i = 0, so
            // it only ends the loop, and an empty array posts no progress at all.
            if (offset + i > len) {
                i = len - offset;
                complete = true;
            }
            if (i > 0) {
                sink.write(bytes, offset, i);
                offset += i;
                double progress = (double) offset / (double) len;
                handler.post(new ProgressUpdate(this, progress));
            }
        }
    }
}
