// Stand-in for MPAndroidChart (not served here): only the members this app calls. Base of the highlighters
// of round charts: subclasses find the highlight closest to a touch for a given entry index.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.PieRadarChartBase;

import java.util.ArrayList;
import java.util.List;

public abstract class PieRadarHighlighter<T extends PieRadarChartBase> {
    protected T mChart;

    /** Reused between touches; subclasses clear it before collecting candidates. */
    protected List<Highlight> mHighlightBuffer = new ArrayList<>();

    public PieRadarHighlighter(T chart) {
        this.mChart = chart;
    }

    protected abstract Highlight getClosestHighlight(int index, float x, float y);
}
