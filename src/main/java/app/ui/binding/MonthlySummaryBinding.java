package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/pfm_over_time_period_highlights_panel.xml, written by hand (no view-binding generator runs in this build). */
public final class MonthlySummaryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccDoubleTextItem dailySpendingAvg;
    public final NccDoubleTextItem largestExpense;
    public final NccDoubleTextItem mostCommonTxn;
    public final NccSingleTextItem transactionCount;

    public MonthlySummaryBinding(LinearLayout rootView, NccDoubleTextItem dailySpendingAvg, NccDoubleTextItem largestExpense, NccDoubleTextItem mostCommonTxn, NccSingleTextItem transactionCount) {
        this.rootView = rootView;
        this.dailySpendingAvg = dailySpendingAvg;
        this.largestExpense = largestExpense;
        this.mostCommonTxn = mostCommonTxn;
        this.transactionCount = transactionCount;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MonthlySummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MonthlySummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pfm_over_time_period_highlights_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static MonthlySummaryBinding bind(View rootView) {
        NccDoubleTextItem dailySpendingAvg = ViewBindings.findChildViewById(rootView, R.id.daily_spending_avg);
        if (dailySpendingAvg == null) {
            throw missing(rootView, R.id.daily_spending_avg);
        }
        NccDoubleTextItem largestExpense = ViewBindings.findChildViewById(rootView, R.id.largest_expense);
        if (largestExpense == null) {
            throw missing(rootView, R.id.largest_expense);
        }
        NccDoubleTextItem mostCommonTxn = ViewBindings.findChildViewById(rootView, R.id.most_common_txn);
        if (mostCommonTxn == null) {
            throw missing(rootView, R.id.most_common_txn);
        }
        NccSingleTextItem transactionCount = ViewBindings.findChildViewById(rootView, R.id.transaction_count);
        if (transactionCount == null) {
            throw missing(rootView, R.id.transaction_count);
        }
        return new MonthlySummaryBinding((LinearLayout) rootView, dailySpendingAvg, largestExpense, mostCommonTxn, transactionCount);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
