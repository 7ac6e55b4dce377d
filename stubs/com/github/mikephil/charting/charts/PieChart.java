// Stand-in for MPAndroidChart (not served here): only the members this app calls. A pie or ring chart, drawn as
// arcs in the data set's colours, each slice's share of maxAngle, with the hole (a percentage of the radius)
// left in the hole colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends PieRadarChartBase<PieData> {
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private boolean drawEntryLabels = true;
    private float maxAngle = 360f;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }

    public float getMaxAngle() {
        return maxAngle;
    }

    /** Clamped to 90 .. 360 degrees. */
    public void setMaxAngle(float angle) {
        maxAngle = Math.max(90f, Math.min(360f, angle));
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area, PieData data) {
        PieDataSet set = data.getDataSet();
        float total = data.getYValueSum();
        if (set == null || total <= 0f) {
            return;
        }
        float radius = Math.min(area.width(), area.height()) / 2f;
        boolean ring = drawHole && holeRadius > 0f;
        float ringWidth = radius * (1f - holeRadius / 100f);
        float inset = ring ? ringWidth / 2f : 0f;
        RectF circle = new RectF(area.centerX() - radius + inset, area.centerY() - radius + inset,
                area.centerX() + radius - inset, area.centerY() + radius - inset);
        paint.setStyle(ring ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(ringWidth);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getY() / total * maxAngle;
            paint.setColor(set.getColor(i));
            canvas.drawArc(circle, angle, sweep, !ring, paint);
            angle += sweep;
        }
        if (ring && Color.alpha(holeColor) != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(holeColor);
            canvas.drawCircle(area.centerX(), area.centerY(), radius * holeRadius / 100f, paint);
        }
    }
}
