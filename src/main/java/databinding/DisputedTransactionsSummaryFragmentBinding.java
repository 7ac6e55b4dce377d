package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.home.ui.WelcomeHeaderView;
import com.cydalia.nb.R;

/** View binding of layout/disputed_transactions_summary_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class DisputedTransactionsSummaryFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NestedScrollView disputedTransactionsSummaryScrollView;
    public final WelcomeHeaderView summaryLastOwnTransactionValue;

    public DisputedTransactionsSummaryFragmentBinding(LinearLayout rootView, NestedScrollView disputedTransactionsSummaryScrollView, WelcomeHeaderView summaryLastOwnTransactionValue) {
        this.rootView = rootView;
        this.disputedTransactionsSummaryScrollView = disputedTransactionsSummaryScrollView;
        this.summaryLastOwnTransactionValue = summaryLastOwnTransactionValue;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DisputedTransactionsSummaryFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DisputedTransactionsSummaryFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.disputed_transactions_summary_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static DisputedTransactionsSummaryFragmentBinding bind(View rootView) {
        NestedScrollView disputedTransactionsSummaryScrollView = ViewBindings.findChildViewById(rootView, R.id.disputed_transactions_summary_scroll_view);
        if (disputedTransactionsSummaryScrollView == null) {
            throw missing(rootView, R.id.disputed_transactions_summary_scroll_view);
        }
        WelcomeHeaderView summaryLastOwnTransactionValue = ViewBindings.findChildViewById(rootView, R.id.summary_last_own_transaction_value);
        if (summaryLastOwnTransactionValue == null) {
            throw missing(rootView, R.id.summary_last_own_transaction_value);
        }
        return new DisputedTransactionsSummaryFragmentBinding((LinearLayout) rootView, disputedTransactionsSummaryScrollView, summaryLastOwnTransactionValue);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
