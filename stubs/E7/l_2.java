package E7;

import app.settings.mapping.ExecutorSelector;
import app.settings.mapping.LazyInstanceMap;

/**
 * ML Kit's text recognizer component (what TextRecognition.getClient reads from MlKitContext)
 * under its minified name (ML Kit is not on the build path): a the recogniser tasks by options, b
 * the executor selector.
 */
public final class l_2 {
    public final LazyInstanceMap<F7.a_2, c_2> a = new LazyInstanceMap<>(c_2::new);
    public final ExecutorSelector b;

    public l_2(app.settings.mapping.h_2 context) {
        this.b = new ExecutorSelector(context::executor);
    }
}
