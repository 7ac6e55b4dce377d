// Stand-in for MPAndroidChart (not served here): only the members this app calls. A slice value of a pie chart.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
