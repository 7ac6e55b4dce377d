package nb.features.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/transaction_date_filter_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class TransactionDateFilterFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccSingleTextItem filterStartDate;
    public final NccSingleTextItem filterEndDate;
    public final Button showResultsButton;
    public final RecyclerView dateRangeRecyclerview;
    public final Button clearButton;
    public final LinearLayout dateContainer;
    public final android.widget.TextView filterStartDateError;
    public final android.widget.TextView filterEndDateError;

    public TransactionDateFilterFragmentBinding(LinearLayout rootView, NccSingleTextItem filterStartDate, NccSingleTextItem filterEndDate, Button showResultsButton, RecyclerView dateRangeRecyclerview, Button clearButton, LinearLayout dateContainer, android.widget.TextView filterStartDateError, android.widget.TextView filterEndDateError) {
        this.rootView = rootView;
        this.filterStartDate = filterStartDate;
        this.filterEndDate = filterEndDate;
        this.showResultsButton = showResultsButton;
        this.dateRangeRecyclerview = dateRangeRecyclerview;
        this.clearButton = clearButton;
        this.dateContainer = dateContainer;
        this.filterStartDateError = filterStartDateError;
        this.filterEndDateError = filterEndDateError;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TransactionDateFilterFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TransactionDateFilterFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.transaction_date_filter_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TransactionDateFilterFragmentBinding bind(View rootView) {
        NccSingleTextItem filterStartDate = ViewBindings.findChildViewById(rootView, R.id.filter_start_date);
        if (filterStartDate == null) {
            throw missing(rootView, R.id.filter_start_date);
        }
        NccSingleTextItem filterEndDate = ViewBindings.findChildViewById(rootView, R.id.filter_end_date);
        if (filterEndDate == null) {
            throw missing(rootView, R.id.filter_end_date);
        }
        Button showResultsButton = ViewBindings.findChildViewById(rootView, R.id.show_results_button);
        if (showResultsButton == null) {
            throw missing(rootView, R.id.show_results_button);
        }
        RecyclerView dateRangeRecyclerview = ViewBindings.findChildViewById(rootView, R.id.date_range_recyclerview);
        if (dateRangeRecyclerview == null) {
            throw missing(rootView, R.id.date_range_recyclerview);
        }
        Button clearButton = ViewBindings.findChildViewById(rootView, R.id.clear_button);
        if (clearButton == null) {
            throw missing(rootView, R.id.clear_button);
        }
        LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, R.id.date_container);
        if (dateContainer == null) {
            throw missing(rootView, R.id.date_container);
        }
        android.widget.TextView filterStartDateError = ViewBindings.findChildViewById(rootView, R.id.filter_start_date_error);
        if (filterStartDateError == null) {
            throw missing(rootView, R.id.filter_start_date_error);
        }
        android.widget.TextView filterEndDateError = ViewBindings.findChildViewById(rootView, R.id.filter_end_date_error);
        if (filterEndDateError == null) {
            throw missing(rootView, R.id.filter_end_date_error);
        }
        return new TransactionDateFilterFragmentBinding((LinearLayout) rootView, filterStartDate, filterEndDate, showResultsButton, dateRangeRecyclerview, clearButton, dateContainer, filterStartDateError, filterEndDateError);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
