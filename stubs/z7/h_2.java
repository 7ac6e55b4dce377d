package z7;

import androidx.camera.core.ImageProxy;

import java.util.Collections;
import java.util.List;

/**
 * ML Kit's barcode scanner task (the model runner one scanner shares per options) under its
 * minified name (ML Kit is not on the build path): a gives the barcodes found in a frame, each as
 * its barcode source (y7.a_2). No model is there, so it finds none.
 */
public final class h_2 {
    public final w7.b_2 options;

    public h_2(w7.b_2 options) {
        this.options = options;
    }

    public List<y7.a_2> a(ImageProxy image) {
        return Collections.emptyList();
    }
}
