// Stand-in for MPAndroidChart (not served here): only the members this app calls. Draws the x axis' labels below the
// drawing area: one at each whole step of the axis' granularity within the shown values.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer transformer) {
        this.mViewPortHandler = viewPortHandler;
        this.mXAxis = xAxis;
        this.mTrans = transformer;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }

    /**
     * Draws the labels of the values [xMin] .. [xMax] (the shown window) under the drawing area. The values are kept in
     * the axis' entries, which [drawLabels] (and the subclasses that draw their own labels) read.
     */
    public void renderAxisLabels(Canvas c, float xMin, float xMax) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        float step = mXAxis.getGranularity() > 0f ? mXAxis.getGranularity() : 1f;
        float first = (float) Math.ceil(xMin / step) * step;
        int count = Math.max(0, (int) Math.floor((xMax - first) / step) + 1);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = first + i * step;
        }
        mXAxis.mEntries = values;
        mXAxis.mEntryCount = count;
        // The labels hang below the drawing area: their tops are on the line [pos].
        float pos = mViewPortHandler.getContentRect().bottom + mXAxis.getYOffset();
        drawLabels(c, pos, MPPointF.getInstance(0.5f, 0f));
    }

    /** Draws the label of each of the axis' entries at its x pixel, on the line [pos], placed by [anchor]. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        ValueFormatter formatter = mXAxis.getValueFormatter();
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (mViewPortHandler.isInBoundsX(x)) {
                float value = mXAxis.mEntries[i / 2];
                String label = formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
                drawLabel(c, label, x, pos, anchor, 0f);
            }
        }
    }

    /**
     * Draws [formattedLabel] at ([x], [y]), shifted so that the [anchor] fractions of its width and height lie before the
     * point, and turned by [angleDegrees] around it.
     */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
        float height = metrics.descent - metrics.ascent;
        float width = mAxisLabelPaint.measureText(formattedLabel);
        // The paint draws centred on x, from the baseline: move to the anchor's point of the label's box.
        float drawX = x + (0.5f - anchor.x) * width;
        float drawY = y - anchor.y * height - metrics.ascent;
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(formattedLabel, drawX, drawY, mAxisLabelPaint);
            c.restore();
        } else {
            c.drawText(formattedLabel, drawX, drawY, mAxisLabelPaint);
        }
    }
}
