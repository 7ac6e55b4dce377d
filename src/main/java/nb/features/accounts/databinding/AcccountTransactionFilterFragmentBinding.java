package nb.features.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/acccount_transaction_filter_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class AcccountTransactionFilterFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccSingleTextItem filterPeriod;
    public final NccSingleTextItem filterTransactionType;
    public final Button showResultsButton;
    public final Button clearFiltersButton;

    public AcccountTransactionFilterFragmentBinding(LinearLayout rootView, NccSingleTextItem filterPeriod, NccSingleTextItem filterTransactionType, Button showResultsButton, Button clearFiltersButton) {
        this.rootView = rootView;
        this.filterPeriod = filterPeriod;
        this.filterTransactionType = filterTransactionType;
        this.showResultsButton = showResultsButton;
        this.clearFiltersButton = clearFiltersButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AcccountTransactionFilterFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.acccount_transaction_filter_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AcccountTransactionFilterFragmentBinding bind(View rootView) {
        NccSingleTextItem filterPeriod = ViewBindings.findChildViewById(rootView, R.id.filter_period);
        if (filterPeriod == null) {
            throw missing(rootView, R.id.filter_period);
        }
        NccSingleTextItem filterTransactionType = ViewBindings.findChildViewById(rootView, R.id.filter_transaction_type);
        if (filterTransactionType == null) {
            throw missing(rootView, R.id.filter_transaction_type);
        }
        Button showResultsButton = ViewBindings.findChildViewById(rootView, R.id.show_results_button);
        if (showResultsButton == null) {
            throw missing(rootView, R.id.show_results_button);
        }
        Button clearFiltersButton = ViewBindings.findChildViewById(rootView, R.id.clear_filters_button);
        if (clearFiltersButton == null) {
            throw missing(rootView, R.id.clear_filters_button);
        }
        return new AcccountTransactionFilterFragmentBinding((LinearLayout) rootView, filterPeriod, filterTransactionType, showResultsButton, clearFiltersButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
