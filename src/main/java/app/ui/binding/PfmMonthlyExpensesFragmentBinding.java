package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/pfm_monthly_expenses_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class PfmMonthlyExpensesFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button monthlySummaryRetryButton;
    public final View monthlyLoadingView;
    public final View monthlyContent;
    public final View monthlyErrorView;

    public PfmMonthlyExpensesFragmentBinding(LinearLayout rootView, Button monthlySummaryRetryButton, View monthlyLoadingView, View monthlyContent, View monthlyErrorView) {
        this.rootView = rootView;
        this.monthlySummaryRetryButton = monthlySummaryRetryButton;
        this.monthlyLoadingView = monthlyLoadingView;
        this.monthlyContent = monthlyContent;
        this.monthlyErrorView = monthlyErrorView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PfmMonthlyExpensesFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PfmMonthlyExpensesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pfm_monthly_expenses_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PfmMonthlyExpensesFragmentBinding bind(View rootView) {
        Button monthlySummaryRetryButton = ViewBindings.findChildViewById(rootView, R.id.monthly_summary_retry_button);
        if (monthlySummaryRetryButton == null) {
            throw missing(rootView, R.id.monthly_summary_retry_button);
        }
        View monthlyLoadingView = ViewBindings.findChildViewById(rootView, R.id.monthly_loading_view);
        if (monthlyLoadingView == null) {
            throw missing(rootView, R.id.monthly_loading_view);
        }
        View monthlyContent = ViewBindings.findChildViewById(rootView, R.id.monthly_content);
        if (monthlyContent == null) {
            throw missing(rootView, R.id.monthly_content);
        }
        View monthlyErrorView = ViewBindings.findChildViewById(rootView, R.id.monthly_error_view);
        if (monthlyErrorView == null) {
            throw missing(rootView, R.id.monthly_error_view);
        }
        return new PfmMonthlyExpensesFragmentBinding((LinearLayout) rootView, monthlySummaryRetryButton, monthlyLoadingView, monthlyContent, monthlyErrorView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
