// Stand-in for MPAndroidChart (not served here): only the members this app calls. A line chart: each data set a line
// through its points in its colour and width, filled below where asked.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawValues(Canvas canvas, RectF area, LineData data, float xMin, float xMax, float yMin, float yMax) {
        float density = getResources().getDisplayMetrics().density;
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = area.left + (e.getX() - xMin) / (xMax - xMin) * area.width();
                float py = area.bottom - (e.getY() - yMin) / (yMax - yMin) * area.height();
                if (i == 0) line.moveTo(px, py); else line.lineTo(px, py);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                float lastX = area.left + (set.getEntryForIndex(set.getEntryCount() - 1).getX() - xMin) / (xMax - xMin) * area.width();
                float firstX = area.left + (set.getEntryForIndex(0).getX() - xMin) / (xMax - xMin) * area.width();
                fill.lineTo(lastX, area.bottom);
                fill.lineTo(firstX, area.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(line, paint);
        }
    }
}
