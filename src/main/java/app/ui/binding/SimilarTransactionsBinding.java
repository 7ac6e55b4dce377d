package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccButtonPair;
import com.cydalia.ncc.NccLoadingScreen;

/** View binding of layout/pfm_similar_transactions.xml, written by hand (no view-binding generator runs in this build). */
public final class SimilarTransactionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccButtonPair buttons;
    public final NccLoadingScreen similarTransactionsSaving;
    public final RecyclerView transactionList;

    public SimilarTransactionsBinding(LinearLayout rootView, NccButtonPair buttons, NccLoadingScreen similarTransactionsSaving, RecyclerView transactionList) {
        this.rootView = rootView;
        this.buttons = buttons;
        this.similarTransactionsSaving = similarTransactionsSaving;
        this.transactionList = transactionList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SimilarTransactionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SimilarTransactionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pfm_similar_transactions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static SimilarTransactionsBinding bind(View rootView) {
        NccButtonPair buttons = ViewBindings.findChildViewById(rootView, R.id.buttons);
        if (buttons == null) {
            throw missing(rootView, R.id.buttons);
        }
        NccLoadingScreen similarTransactionsSaving = ViewBindings.findChildViewById(rootView, R.id.similar_transactions_saving);
        if (similarTransactionsSaving == null) {
            throw missing(rootView, R.id.similar_transactions_saving);
        }
        RecyclerView transactionList = ViewBindings.findChildViewById(rootView, R.id.transaction_list);
        if (transactionList == null) {
            throw missing(rootView, R.id.transaction_list);
        }
        return new SimilarTransactionsBinding((LinearLayout) rootView, buttons, similarTransactionsSaving, transactionList);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
