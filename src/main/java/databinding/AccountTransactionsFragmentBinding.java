package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/account_transactions_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class AccountTransactionsFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView transactionRecyclerview;
    public final SwipeRefreshLayout swipeToRefresh;

    public AccountTransactionsFragmentBinding(LinearLayout rootView, RecyclerView transactionRecyclerview, SwipeRefreshLayout swipeToRefresh) {
        this.rootView = rootView;
        this.transactionRecyclerview = transactionRecyclerview;
        this.swipeToRefresh = swipeToRefresh;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AccountTransactionsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountTransactionsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_transactions_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static AccountTransactionsFragmentBinding bind(View rootView) {
        RecyclerView transactionRecyclerview = ViewBindings.findChildViewById(rootView, R.id.transaction_recyclerview);
        if (transactionRecyclerview == null) {
            throw missing(rootView, R.id.transaction_recyclerview);
        }
        SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_to_refresh);
        if (swipeToRefresh == null) {
            throw missing(rootView, R.id.swipe_to_refresh);
        }
        return new AccountTransactionsFragmentBinding((LinearLayout) rootView, transactionRecyclerview, swipeToRefresh);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
