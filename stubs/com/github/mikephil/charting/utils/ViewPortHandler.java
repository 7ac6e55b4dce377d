// Stand-in for MPAndroidChart (not served here): only the members this app calls. The drawing area of a chart and how
// far it may be zoomed along x.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private float minScaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;

    public RectF getContentRect() {
        return contentRect;
    }

    /** Called by the chart before it draws: the area the values are drawn in. */
    public void setContentRect(RectF area) {
        contentRect.set(area);
    }

    public float getMinScaleX() {
        return minScaleX;
    }

    /** At least 1: the chart can't be zoomed out beyond all its values. */
    public void setMinimumScaleX(float xScale) {
        minScaleX = Math.max(1f, xScale);
    }

    public float getMaxScaleX() {
        return maxScaleX;
    }

    public void setMaximumScaleX(float xScale) {
        maxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale;
    }

    /** Whether the pixel x lies within the drawing area, edges included. */
    public boolean isInBoundsX(float x) {
        return x >= contentRect.left && x <= contentRect.right;
    }
}
