// Stand-in for MPAndroidChart (not served here): only the members this app calls. A guide line across the chart at a value.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    private final float limit;
    private float lineWidth = 2f;
    private int lineColor = Color.rgb(237, 91, 91);
    private boolean dashed;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Clamped to 0.2 .. 12, as a line width in dp. */
    public void setLineWidth(float width) {
        lineWidth = Math.max(0.2f, Math.min(12f, width));
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    /** Makes the line dashed (the app calls this under its minified name, whose public name can't be told). */
    public void a() {
        dashed = true;
    }

    public boolean isDashedLineEnabled() {
        return dashed;
    }
}
