package nb.features.pfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/actionable_insight_uncategorized_total.xml, written by hand (no view-binding generator runs in this build). */
public final class ActionableInsightUncategorizedTotalBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView uncategorizedTotal;
    public final TextView uncategorizedPeriod;

    public ActionableInsightUncategorizedTotalBinding(LinearLayout rootView, TextView uncategorizedTotal, TextView uncategorizedPeriod) {
        this.rootView = rootView;
        this.uncategorizedTotal = uncategorizedTotal;
        this.uncategorizedPeriod = uncategorizedPeriod;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActionableInsightUncategorizedTotalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActionableInsightUncategorizedTotalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.actionable_insight_uncategorized_total, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ActionableInsightUncategorizedTotalBinding bind(View rootView) {
        TextView uncategorizedTotal = ViewBindings.findChildViewById(rootView, R.id.uncategorized_total);
        if (uncategorizedTotal == null) {
            throw missing(rootView, R.id.uncategorized_total);
        }
        TextView uncategorizedPeriod = ViewBindings.findChildViewById(rootView, R.id.uncategorized_period);
        if (uncategorizedPeriod == null) {
            throw missing(rootView, R.id.uncategorized_period);
        }
        return new ActionableInsightUncategorizedTotalBinding((LinearLayout) rootView, uncategorizedTotal, uncategorizedPeriod);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
