package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/actionable_insight_summary_transactions.xml, written by hand (no view-binding generator runs in this build). */
public final class TransactionsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final NccDoubleTextItem largestExpense;
    public final NccSingleTextItem totalExpenses;
    public final NccDoubleTextItem transactionsCount;

    public TransactionsBinding(FrameLayout rootView, NccDoubleTextItem largestExpense, NccSingleTextItem totalExpenses, NccDoubleTextItem transactionsCount) {
        this.rootView = rootView;
        this.largestExpense = largestExpense;
        this.totalExpenses = totalExpenses;
        this.transactionsCount = transactionsCount;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TransactionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TransactionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.actionable_insight_summary_transactions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TransactionsBinding bind(View rootView) {
        NccDoubleTextItem largestExpense = ViewBindings.findChildViewById(rootView, R.id.largest_expense);
        if (largestExpense == null) {
            throw missing(rootView, R.id.largest_expense);
        }
        NccSingleTextItem totalExpenses = ViewBindings.findChildViewById(rootView, R.id.total_expenses);
        if (totalExpenses == null) {
            throw missing(rootView, R.id.total_expenses);
        }
        NccDoubleTextItem transactionsCount = ViewBindings.findChildViewById(rootView, R.id.transactions_count);
        if (transactionsCount == null) {
            throw missing(rootView, R.id.transactions_count);
        }
        return new TransactionsBinding((FrameLayout) rootView, largestExpense, totalExpenses, transactionsCount);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
