// Stand-in for MPAndroidChart (not served here): only the members this app calls. A chart with x and y axes. Values
// are placed between the axes' minimum and maximum (the data's range where no bound was set).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawBorders;
    private boolean drawGridBackground;
    private boolean scaleEnabled = true;
    private float minOffset = 15f;
    private float[] viewPortOffsets;
    private final Transformer leftAxisTransformer = new Transformer(viewPortHandler);
    private final Transformer rightAxisTransformer = new Transformer(viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, leftAxisTransformer);
    private float visibleXRangeMaximum = Float.NaN;
    private float visibleXRangeMinimum = Float.NaN;
    private int maxVisibleValueCount = 100;
    private float viewLeftX = Float.NaN;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Maps the values of the axis [which] to pixels. */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? leftAxisTransformer : rightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
        invalidate();
    }

    public XAxisRenderer getRendererXAxis() {
        return xAxisRenderer;
    }

    /** At most this many x units are shown at once; the rest lies beside the shown window. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** At least this many x units are shown at once; fewer values leave room on the right. */
    public void setVisibleXRangeMinimum(float minXRange) {
        visibleXRangeMinimum = minXRange;
        invalidate();
    }

    /**
     * Sets the most values (bars, points) shown with their value labels (the app calls this under its minified name,
     * whose public name can't be told; MPAndroidChart's setMaxVisibleValueCount takes the same int).
     */
    public void q(int count) {
        maxVisibleValueCount = count;
        invalidate();
    }

    public int getMaxVisibleCount() {
        return maxVisibleValueCount;
    }

    /** Extra x units kept free before the first and after the last value (0 here; a bar chart can fit its bars). */
    protected float getXRangePadding(T data) {
        return 0f;
    }

    /** Puts [xValue] at the left edge of the shown window (as far as the values reach). */
    public void moveViewToX(float xValue) {
        viewLeftX = xValue;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setMinOffset(float offset) {
        minOffset = offset;
    }

    /** Fixed offsets of the drawing area from the view's edges (in pixels). */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas, RectF area, T data) {
        if (viewPortOffsets != null) {
            area = new RectF(viewPortOffsets[0], viewPortOffsets[1],
                    getWidth() - viewPortOffsets[2], getHeight() - viewPortOffsets[3]);
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
            }
        }
        if (xMin > xMax) {
            return;
        }
        float padding = getXRangePadding(data);
        xMin -= padding;
        xMax += padding;
        if (xAxis.isAxisMinCustom()) xMin = xAxis.getAxisMinimum();
        if (xAxis.isAxisMaxCustom()) xMax = xAxis.getAxisMaximum();
        YAxis yAxis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        float yMin = yAxis.isAxisMinCustom() ? yAxis.getAxisMinimum() : Math.min(0f, data.getYMin());
        float yMax = yAxis.isAxisMaxCustom() ? yAxis.getAxisMaximum() : data.getYMax();
        if (yMax <= yMin) yMax = yMin + 1f;
        if (xMax <= xMin) xMax = xMin + 1f;
        if (!Float.isNaN(visibleXRangeMaximum) && visibleXRangeMaximum > 0f && xMax - xMin > visibleXRangeMaximum) {
            float left = Float.isNaN(viewLeftX) ? xMin : Math.max(xMin, Math.min(viewLeftX, xMax - visibleXRangeMaximum));
            xMin = left;
            xMax = left + visibleXRangeMaximum;
        }
        if (!Float.isNaN(visibleXRangeMinimum) && visibleXRangeMinimum > 0f && xMax - xMin < visibleXRangeMinimum) {
            xMax = xMin + visibleXRangeMinimum;
        }
        viewPortHandler.setContentRect(area);
        leftAxisTransformer.prepareMatrixValuePx(xMin, xMax, yMin, yMax);
        rightAxisTransformer.prepareMatrixValuePx(xMin, xMax, yMin, yMax);
        canvas.save();
        canvas.clipRect(area);
        drawValues(canvas, area, data, xMin, xMax, yMin, yMax);
        canvas.restore();
        if (xAxisRenderer != null) {
            xAxisRenderer.renderAxisLabels(canvas, xMin, xMax);
        }
    }

    /** Draws the data with x in [xMin, xMax] and y in [yMin, yMax] mapped onto [area]. */
    protected abstract void drawValues(Canvas canvas, RectF area, T data, float xMin, float xMax, float yMin, float yMax);
}
