package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/legend.xml, written by hand (no view-binding generator runs in this build). */
public final class LegendBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View chart;
    public final View separator;

    public LegendBinding(LinearLayout rootView, View chart, View separator) {
        this.rootView = rootView;
        this.chart = chart;
        this.separator = separator;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LegendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LegendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.legend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static LegendBinding bind(View rootView) {
        View chart = ViewBindings.findChildViewById(rootView, R.id.chart);
        if (chart == null) {
            throw missing(rootView, R.id.chart);
        }
        View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
        if (separator == null) {
            throw missing(rootView, R.id.separator);
        }
        return new LegendBinding((LinearLayout) rootView, chart, separator);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
