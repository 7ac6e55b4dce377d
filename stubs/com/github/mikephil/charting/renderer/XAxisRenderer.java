// Stand-in for MPAndroidChart (not served here): only the members this app calls. Draws the x axis' labels below the
// drawing area: one at each whole step of the axis' granularity within the shown values.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler viewPortHandler;
    protected final XAxis xAxis;
    protected final Transformer transformer;
    protected final Paint axisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer transformer) {
        this.viewPortHandler = viewPortHandler;
        this.xAxis = xAxis;
        this.transformer = transformer;
        axisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Paint getPaintAxisLabels() {
        return axisLabelPaint;
    }

    /** Draws the labels of the values [xMin] .. [xMax] (the shown window) under the drawing area. */
    public void renderAxisLabels(Canvas c, float xMin, float xMax) {
        if (!xAxis.isEnabled() || !xAxis.isDrawLabelsEnabled()) {
            return;
        }
        axisLabelPaint.setColor(xAxis.getTextColor());
        axisLabelPaint.setTypeface(xAxis.getTypeface());
        float step = xAxis.getGranularity() > 0f ? xAxis.getGranularity() : 1f;
        float first = (float) Math.ceil(xMin / step) * step;
        int count = Math.max(0, (int) Math.floor((xMax - first) / step) + 1);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = first + i * step;
        }
        float posY = viewPortHandler.getContentRect().bottom + xAxis.getYOffset() + axisLabelPaint.getTextSize();
        drawLabels(c, values, posY);
    }

    /** Draws the label of each value at its x pixel, on the line [posY]. */
    protected void drawLabels(Canvas c, float[] values, float posY) {
        float[] positions = new float[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            positions[i * 2] = values[i];
        }
        transformer.pointValuesToPixel(positions);
        ValueFormatter formatter = xAxis.getValueFormatter();
        for (int i = 0; i < values.length; i++) {
            float x = positions[i * 2];
            if (viewPortHandler.isInBoundsX(x)) {
                String label = formatter != null ? formatter.getFormattedValue(values[i]) : String.valueOf(values[i]);
                drawLabel(c, label, x, posY);
            }
        }
    }

    protected void drawLabel(Canvas c, String label, float x, float y) {
        c.drawText(label, x, y, axisLabelPaint);
    }
}
