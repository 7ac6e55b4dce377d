package w7;

/**
 * ML Kit's BarcodeScannerOptions under its minified name (ML Kit is not on the build path): a the
 * barcode format flags (ML Kit's Barcode.FORMAT_* bits) and b the zoom suggestion options.
 */
public final class b_2 {
    public final int a;
    public final c_2 b;

    public b_2(int formats, c_2 zoomSuggestionOptions) {
        this.a = formats;
        this.b = zoomSuggestionOptions;
    }
}
