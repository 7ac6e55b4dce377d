// Stand-in for MPAndroidChart (not served here): only the members this app calls. A chart view: it holds its data and
// settings and draws a plain picture of the data (no renderer, animation or touch handling is rebuilt).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private String noDataText = "No chart data available.";
    private float extraLeft, extraTop, extraRight, extraBottom;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final ChartAnimator animator = new ChartAnimator(animation -> postInvalidate());
    private Highlight[] indicesToHighlight;
    private Highlight[] lastHighlighted;
    private OnChartValueSelectedListener selectionListener;

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    /** Drops the data; the chart shows the no-data text again. */
    public void clear() {
        data = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** The stand-in does not animate: the data shows at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    /** The data changed in place: its range is computed again and the chart redrawn. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** The values highlighted now, or null. */
    public Highlight[] getHighlighted() {
        return indicesToHighlight;
    }

    /** Whether any value is highlighted. */
    public boolean valuesToHighlight() {
        return indicesToHighlight != null && indicesToHighlight.length > 0 && indicesToHighlight[0] != null;
    }

    /** The highlights a touch started from; a new touch compares against them. */
    public void setLastHighlighted(Highlight[] highs) {
        lastHighlighted = highs;
    }

    public Highlight[] getLastHighlighted() {
        return lastHighlighted;
    }

    /** Highlights [highs] (null clears the highlight) without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        indicesToHighlight = highs;
        setLastHighlighted(highs);
        invalidate();
    }

    /**
     * Highlights the entry nearest to [x] in the data set at [dataSetIndex]; an index outside the data sets clears the
     * highlight. With [callListener] the selection listener is told.
     */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        Highlight high = null;
        Entry entry = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSetCount() && !Float.isNaN(x)) {
            DataSet<? extends Entry> set = (DataSet<? extends Entry>) data.getDataSetByIndex(dataSetIndex);
            for (Entry e : set.getEntries()) {
                if (entry == null || Math.abs(e.getX() - x) < Math.abs(entry.getX() - x)) {
                    entry = e;
                }
            }
            if (entry != null) {
                high = new Highlight(x, dataSetIndex);
            }
        }
        indicesToHighlight = high == null ? null : new Highlight[]{high};
        setLastHighlighted(indicesToHighlight);
        if (callListener && selectionListener != null) {
            if (valuesToHighlight()) {
                selectionListener.onValueSelected(entry, high);
            } else {
                selectionListener.onNothingSelected();
            }
        }
        invalidate();
    }

    public void setExtraLeftOffset(float offset) {
        extraLeft = offset;
    }

    public void setExtraTopOffset(float offset) {
        extraTop = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRight = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF area = new RectF(getPaddingLeft() + extraLeft, getPaddingTop() + extraTop,
                getWidth() - getPaddingRight() - extraRight, getHeight() - getPaddingBottom() - extraBottom);
        if (data == null || data.getDataSetCount() == 0) {
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, area.centerX(), area.centerY(), paint);
            }
            return;
        }
        if (area.width() > 0 && area.height() > 0) {
            drawData(canvas, area, data);
        }
    }

    /** Draws [data] into [area]. */
    protected abstract void drawData(Canvas canvas, RectF area, T data);
}
