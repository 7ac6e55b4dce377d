package z7;

import androidx.camera.core.ImageProxy;

import java.util.List;
import java.util.concurrent.Executor;

import W.Detector;

/**
 * ML Kit's BarcodeScannerImpl (the client BarcodeScanning.getClient returns) under its minified
 * name (ML Kit is not on the build path): a detector whose result for a frame is the barcodes its
 * task found, each as its barcode source (y7.a_2, b the raw value). Nothing detects barcodes.
 */
public final class e_2 implements Detector<List<y7.a_2>> {
    public final w7.b_2 options;
    private final h_2 task;
    public final Executor executor;
    public final N5.R9_2 logger;
    public final app.settings.mapping.h_2 context;
    private boolean closed;

    public e_2(w7.b_2 options, h_2 task, Executor executor, N5.R9_2 logger, app.settings.mapping.h_2 context) {
        this.options = options;
        this.task = task;
        this.executor = executor;
        this.logger = logger;
        this.context = context;
    }

    @Override
    public List<y7.a_2> process(ImageProxy image) {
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
