package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/pfm_over_time_transactions_panel.xml, written by hand (no view-binding generator runs in this build). */
public final class TransactionsPanelBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout insightsTransactionsContentView;
    public final View x1;

    public TransactionsPanelBinding(FrameLayout rootView, LinearLayout insightsTransactionsContentView, View x1) {
        this.rootView = rootView;
        this.insightsTransactionsContentView = insightsTransactionsContentView;
        this.x1 = x1;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TransactionsPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TransactionsPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pfm_over_time_transactions_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static TransactionsPanelBinding bind(View rootView) {
        LinearLayout insightsTransactionsContentView = ViewBindings.findChildViewById(rootView, R.id.insights_transactions_content_view);
        if (insightsTransactionsContentView == null) {
            throw missing(rootView, R.id.insights_transactions_content_view);
        }
        View x1 = ViewBindings.findChildViewById(rootView, R.id.x1);
        if (x1 == null) {
            throw missing(rootView, R.id.x1);
        }
        return new TransactionsPanelBinding((FrameLayout) rootView, insightsTransactionsContentView, x1);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
