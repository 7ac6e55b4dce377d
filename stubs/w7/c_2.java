package w7;

/**
 * ML Kit's ZoomSuggestionOptions (barcode scanning) under its minified name (ML Kit is not on the
 * build path): the callback the scanner would ask to zoom in on a barcode that is too small. It is
 * only held; nothing detects barcodes, so nothing asks to zoom.
 */
public final class c_2 {
    /** ML Kit's ZoomSuggestionOptions.ZoomCallback: sets the camera's zoom ratio, true when done. */
    public interface ZoomCallback {
        boolean setZoom(float zoomRatio);
    }

    public final ZoomCallback a;

    public c_2(ZoomCallback zoomCallback) {
        this.a = zoomCallback;
    }
}
