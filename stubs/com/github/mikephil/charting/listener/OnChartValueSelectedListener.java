// Stand-in for MPAndroidChart (not served here): only the members this app calls. Told when a value of the chart is
// highlighted or the highlight is cleared.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    /** [e] is the highlighted entry where the chart found one, else null. */
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
