// Stand-in for MPAndroidChart (not served here): only the members this app calls. The lines of a line chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData(List<LineDataSet> dataSets) {
        super(new ArrayList<>(dataSets));
    }
}
