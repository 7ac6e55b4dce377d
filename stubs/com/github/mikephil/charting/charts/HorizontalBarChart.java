// Stand-in for MPAndroidChart (not served here): only the members this app calls. A bar chart whose bars run left to
// right: x runs top to bottom and y from the left edge.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RectF bar(RectF area, float x0, float x1, float y0, float y1, float xMin, float xMax, float yMin, float yMax) {
        float top = area.top + (x0 - xMin) / (xMax - xMin) * area.height();
        float bottom = area.top + (x1 - xMin) / (xMax - xMin) * area.height();
        float left = area.left + (y0 - yMin) / (yMax - yMin) * area.width();
        float right = area.left + (y1 - yMin) / (yMax - yMin) * area.width();
        return new RectF(Math.min(left, right), top, Math.max(left, right), bottom);
    }
}
