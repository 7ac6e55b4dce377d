package app.media;

import android.media.MediaDataSource;

import java.io.IOException;

/**
 * Serves media bytes from the state's stream in order. `position` is the next byte offset, and -1
 * marks it unknown after an end or an error.
 */
public final class InputStreamDataSource extends MediaDataSource {

    public final DataProcessor.ChartState state;
    public long position;

    public InputStreamDataSource(DataProcessor.ChartState state) {
        this.state = state;
    }

    @Override
    public final long getSize() throws IOException {
        // -1 tells MediaDataSource that the size is unknown.
        return -1;
    }
    @Override
    public final void close() throws IOException {
    }

    @Override
    public final int readAt(long position, byte[] bytes, int off, int size) throws IOException {
        if (size == 0) {
            return 0;
        }
        // A negative offset always reads nothing and returns -1.
        if (position >= 0) {
            try {
                if (this.position != position) {
                    // Seeking past the end of the known stream is not possible.
                    if (this.position < 0 || position < this.position + state.stream.available()) {
                        state.seek(position);
                        this.position = position;
                    } else {
                        return -1;
                    }
                }

                // Reads are capped at what the stream reports as available. With nothing
                // available, the full size is requested so the read waits for data or the end.
                int available = state.stream.available();
                int i = available > 0 && size > available ? available : size;
                int live = state.read(bytes, off, i);
                if (live < 0) {
                    // After the end or an error the offset is unknown, so any later offset is
                    // seeked to.
                    this.position = -1;
                    return -1;
                } else {
                    this.position += live;
                    size = live;
                }
                return size;
            } catch (IOException e) {
                this.position = -1;
                return -1;
            }
        }
        return -1;
    }
}
