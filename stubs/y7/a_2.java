package y7;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * ML Kit's barcode source (the internal interface a detected barcode reads its values from) under
 * its minified name: a the bounding box, b the raw value, c the corner points, d the format and e
 * the value type. ML Kit is not on the build path, so the interface stands here with the members
 * implementers override.
 */
public interface a_2 {
    Rect a();

    String b();

    Point[] c();

    int d();

    int e();
}
