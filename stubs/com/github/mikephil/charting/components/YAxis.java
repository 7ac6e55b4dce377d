// Stand-in for MPAndroidChart (not served here): only the members this app calls. A y axis (left or right) and where its labels sit. Two flags the app sets under their minified
// names (r, w), whose public names can't be told, are kept under those names.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    public boolean r;
    public boolean w;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    /**
     * Starts the axis at zero (the app calls this under its minified name, whose public name can't be told; it calls it
     * before setting the axis maximum of a chart whose values start at zero).
     */
    public void g() {
        setAxisMinimum(0f);
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }
}
