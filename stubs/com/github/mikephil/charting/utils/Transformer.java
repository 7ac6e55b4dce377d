// Stand-in for MPAndroidChart (not served here): only the members this app calls. Maps chart values to pixels of the
// drawing area, for the value window the chart last drew.
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xMax = 1f;
    private float yMin;
    private float yMax = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** Called by the chart before it draws: the values shown at the area's edges. */
    public void prepareMatrixValuePx(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xMax = xMax > xMin ? xMax : xMin + 1f;
        this.yMin = yMin;
        this.yMax = yMax > yMin ? yMax : yMin + 1f;
    }

    /** Turns pairs of (x, y) values into pixel positions, in place. */
    public void pointValuesToPixel(float[] pts) {
        android.graphics.RectF area = viewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = area.left + (pts[i] - xMin) / (xMax - xMin) * area.width();
            pts[i + 1] = area.bottom - (pts[i + 1] - yMin) / (yMax - yMin) * area.height();
        }
    }
}
