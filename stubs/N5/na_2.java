package N5;

import android.graphics.Point;

/**
 * ML Kit's barcode parcel of the other barcode decoder under its minified name (ML Kit is not on
 * the build path), with the fields a barcode source reads: a the format, c the raw value, e the
 * corner points (null when none were found) and f the value type.
 */
public final class na_2 {
    public int a;
    public String c;
    public Point[] e;
    public int f;
}
