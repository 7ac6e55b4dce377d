// Stand-in for MPAndroidChart (not served here): only the members this app calls. A bar at x; a stacked bar keeps its parts, and its y is their sum.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.yVals = vals;
    }

    public BarEntry(float x, float y) {
        super(x, y);
        this.yVals = null;
    }

    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals != null;
    }

    private static float sum(float[] vals) {
        float total = 0f;
        if (vals != null) {
            for (float v : vals) total += v;
        }
        return total;
    }
}
