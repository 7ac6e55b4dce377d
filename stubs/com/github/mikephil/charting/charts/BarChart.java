// Stand-in for MPAndroidChart (not served here): only the members this app calls. A bar chart: each entry a bar of
// the data's bar width, stacked parts one above the other in the data set's colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return getData();
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    /** With [enabled], half a bar width is kept free beside the first and last bar, so both are shown whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    @Override
    protected float getXRangePadding(BarData data) {
        return fitBars ? data.getBarWidth() / 2f : 0f;
    }

    @Override
    protected void drawValues(Canvas canvas, RectF area, BarData data, float xMin, float xMax, float yMin, float yMax) {
        paint.setStyle(Paint.Style.FILL);
        float half = data.getBarWidth() / 2f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                float[] parts = e.isStacked() ? e.getYVals() : new float[]{e.getY()};
                if (drawBarShadow) {
                    paint.setColor(set.getBarShadowColor());
                    canvas.drawRect(bar(area, e.getX() - half, e.getX() + half, yMin, yMax, xMin, xMax, yMin, yMax), paint);
                }
                float base = 0f;
                // The bars grow with the animator's y phase (1 when not animating).
                float phase = animator.getPhaseY();
                for (int i = 0; i < parts.length; i++) {
                    paint.setColor(set.getColor(i));
                    canvas.drawRect(bar(area, e.getX() - half, e.getX() + half, base, base + parts[i] * phase, xMin, xMax, yMin, yMax), paint);
                    base += parts[i] * phase;
                }
            }
        }
    }

    /** The rectangle of x0..x1 by y0..y1 in [area]: x runs left to right, y bottom to top. */
    protected RectF bar(RectF area, float x0, float x1, float y0, float y1, float xMin, float xMax, float yMin, float yMax) {
        float left = area.left + (x0 - xMin) / (xMax - xMin) * area.width();
        float right = area.left + (x1 - xMin) / (xMax - xMin) * area.width();
        float bottom = area.bottom - (y0 - yMin) / (yMax - yMin) * area.height();
        float top = area.bottom - (y1 - yMin) / (yMax - yMin) * area.height();
        return new RectF(left, Math.min(top, bottom), right, Math.max(top, bottom));
    }
}
