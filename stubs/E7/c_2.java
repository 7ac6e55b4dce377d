package E7;

import androidx.camera.core.ImageProxy;

import java.util.Collections;
import java.util.List;

/**
 * ML Kit's text recognizer task (the model runner one recogniser shares per options) under its
 * minified name (ML Kit is not on the build path): a gives the text lines recognised in a frame
 * (D7.a_2). No model is there, so it recognises none.
 */
public final class c_2 {
    public final F7.a_2 options;

    public c_2(F7.a_2 options) {
        this.options = options;
    }

    public List<D7.a_2> a(ImageProxy image) {
        return Collections.emptyList();
    }
}
