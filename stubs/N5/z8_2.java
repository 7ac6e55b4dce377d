package N5;

import android.graphics.Point;

/**
 * ML Kit's barcode parcel under its minified name, with the fields a barcode source reads: a the
 * format, b the raw value, d the value type and e the corner points (null when none were found).
 */
public final class z8_2 {
    public int a;
    public String b;
    public int d;
    public Point[] e;
}
