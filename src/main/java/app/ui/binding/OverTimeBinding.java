package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.github.mikephil.charting.charts.BarChart;

/** View binding of layout/over_time.xml, written by hand (no view-binding generator runs in this build). */
public final class OverTimeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NavigationBarBinding navigationBar;
    public final BarChart pfmOverTimeBarChart;
    public final LinearLayout layout;
    /** The bar chart under the name its callers read: the same view as {@link #pfmOverTimeBarChart}. */
    public final BarChart chart;
    /** The panel whose tag tells whether the chart has content: the same view as {@link #layout}. */
    public final LinearLayout panel;

    public OverTimeBinding(LinearLayout rootView, NavigationBarBinding navigationBar, BarChart pfmOverTimeBarChart, LinearLayout layout) {
        this.rootView = rootView;
        this.navigationBar = navigationBar;
        this.pfmOverTimeBarChart = pfmOverTimeBarChart;
        this.layout = layout;
        this.chart = pfmOverTimeBarChart;
        this.panel = layout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OverTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OverTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.over_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static OverTimeBinding bind(View rootView) {
        View navigationBarView = ViewBindings.findChildViewById(rootView, R.id.navigation_bar);
        if (navigationBarView == null) {
            throw missing(rootView, R.id.navigation_bar);
        }
        NavigationBarBinding navigationBar = NavigationBarBinding.bind(navigationBarView);
        BarChart pfmOverTimeBarChart = ViewBindings.findChildViewById(rootView, R.id.pfm_over_time_bar_chart);
        if (pfmOverTimeBarChart == null) {
            throw missing(rootView, R.id.pfm_over_time_bar_chart);
        }
        LinearLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);
        if (layout == null) {
            throw missing(rootView, R.id.layout);
        }
        return new OverTimeBinding((LinearLayout) rootView, navigationBar, pfmOverTimeBarChart, layout);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
