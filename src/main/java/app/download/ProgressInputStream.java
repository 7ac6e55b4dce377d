/*
 * Okio source wrapper that counts the bytes passing through it. After each read it posts the
 * download progress, as a fraction, to the owning FileSaver's handler. That handler then runs a
 * ProgressUpdate for the listener on its own thread.
 */
package app.download;

import app.actions.CallbackHandler;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

public final class ProgressInputStream extends ForwardingSource {
    public final FileSaver owner;
    public final long totalLength;
    public final CallbackHandler listener;
    /**
     * This is a running total of bytes read so far. It is changed only inside read.
     */
    public long bytesRead;

    public ProgressInputStream(FileSaver owner, Source source, long totalLength, CallbackHandler listener) {
        super(source);
        this.bytesRead = 0L;
        this.owner = owner;
        this.totalLength = totalLength;
        this.listener = listener;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        long bytesReadNow = super.read(sink, byteCount);
        // Okio's read returns -1 at the end of the stream, and -1 is never added to the count.
        boolean eof = bytesReadNow == -1;

        if (!eof) {
            bytesRead += bytesReadNow;
        }

        // An unknown total length (-1) reports no progress until the end of the stream
        double progress;
        if (eof) {
            progress = 1.0;
        } else {
            // For example, 512 bytes read of a total of 2048 gives 0.25.
            progress = totalLength == -1 ? 0.0 : (double) bytesRead / (double) totalLength;
        }

        // An update is posted on every read, including the final one. So the listener always ends
        // with 1.0, even when the total length was unknown.
        owner.handler.post(new ProgressUpdate(listener, progress));
        return bytesReadNow;
    }
}
