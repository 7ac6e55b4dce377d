package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.github.mikephil.charting.charts.BarChart;

/** View binding of layout/pfm_bar_chart.xml, written by hand (no view-binding generator runs in this build). */
public final class BarChartBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final BarChart barChart;
    public final TextView barChartAverageText;
    public final TextView barChartCalculationDescription;
    public final View barChartSeparator;
    public final TextView barChartAverageAmount;
    public final TextView barChartTitle;

    public BarChartBinding(LinearLayout rootView, BarChart barChart, TextView barChartAverageText, TextView barChartCalculationDescription, View barChartSeparator, TextView barChartAverageAmount, TextView barChartTitle) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.barChartAverageText = barChartAverageText;
        this.barChartCalculationDescription = barChartCalculationDescription;
        this.barChartSeparator = barChartSeparator;
        this.barChartAverageAmount = barChartAverageAmount;
        this.barChartTitle = barChartTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BarChartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BarChartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pfm_bar_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static BarChartBinding bind(View rootView) {
        BarChart barChart = ViewBindings.findChildViewById(rootView, R.id.bar_chart);
        if (barChart == null) {
            throw missing(rootView, R.id.bar_chart);
        }
        TextView barChartAverageText = ViewBindings.findChildViewById(rootView, R.id.bar_chart_average_text);
        if (barChartAverageText == null) {
            throw missing(rootView, R.id.bar_chart_average_text);
        }
        TextView barChartCalculationDescription = ViewBindings.findChildViewById(rootView, R.id.bar_chart_calculation_description);
        if (barChartCalculationDescription == null) {
            throw missing(rootView, R.id.bar_chart_calculation_description);
        }
        View barChartSeparator = ViewBindings.findChildViewById(rootView, R.id.bar_chart_separator);
        if (barChartSeparator == null) {
            throw missing(rootView, R.id.bar_chart_separator);
        }
        TextView barChartAverageAmount = ViewBindings.findChildViewById(rootView, R.id.bar_chart_average_amount);
        if (barChartAverageAmount == null) {
            throw missing(rootView, R.id.bar_chart_average_amount);
        }
        TextView barChartTitle = ViewBindings.findChildViewById(rootView, R.id.bar_chart_title);
        if (barChartTitle == null) {
            throw missing(rootView, R.id.bar_chart_title);
        }
        return new BarChartBinding((LinearLayout) rootView, barChart, barChartAverageText, barChartCalculationDescription, barChartSeparator, barChartAverageAmount, barChartTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
