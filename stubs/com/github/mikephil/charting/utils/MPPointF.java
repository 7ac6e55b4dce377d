// Stand-in for MPAndroidChart (not served here): only the members this app calls. A point of two floats; as a label's
// anchor, the fraction of the label's width (x) and height (y) that lies before the point it is drawn at.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }
}
