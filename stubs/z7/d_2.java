package z7;

import app.settings.mapping.ExecutorSelector;
import app.settings.mapping.LazyInstanceMap;

/**
 * ML Kit's barcode scanner component (what BarcodeScanning.getClient reads from MlKitContext)
 * under its minified name (ML Kit is not on the build path): a the scanner tasks by options, b the
 * executor selector and c the context it came from.
 */
public final class d_2 {
    public final LazyInstanceMap<w7.b_2, h_2> a = new LazyInstanceMap<>(h_2::new);
    public final ExecutorSelector b;
    public final app.settings.mapping.h_2 c;

    public d_2(app.settings.mapping.h_2 context) {
        this.c = context;
        this.b = new ExecutorSelector(context::executor);
    }
}
