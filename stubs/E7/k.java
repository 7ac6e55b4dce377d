package E7;

import androidx.camera.core.ImageProxy;

import java.util.List;
import java.util.concurrent.Executor;

import W.Detector;

/**
 * ML Kit's TextRecognizerImpl (the client TextRecognition.getClient returns) under its minified
 * name (ML Kit is not on the build path): a detector whose result for a frame is the text lines
 * its task recognised (D7.a_2, in reading order). Nothing recognises text.
 */
public final class k implements Detector<List<D7.a_2>> {
    private final c_2 task;
    public final Executor executor;
    public final P5.R8_2 logger;
    public final F7.a_2 options;
    private boolean closed;

    public k(c_2 task, Executor executor, P5.R8_2 logger, F7.a_2 options) {
        this.task = task;
        this.executor = executor;
        this.logger = logger;
        this.options = options;
    }

    @Override
    public List<D7.a_2> process(ImageProxy image) {
        if (closed) {
            throw new IllegalStateException("This detector is already closed!");
        }
        return task.a(image);
    }

    @Override
    public void close() {
        closed = true;
    }
}
