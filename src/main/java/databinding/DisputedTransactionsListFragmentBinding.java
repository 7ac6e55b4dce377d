package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.ncc.NccButton;
import com.cydalia.nb.R;

/** View binding of layout/disputed_transactions_list_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class DisputedTransactionsListFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View welleZaTransactionsFragment;
    public final NccButton transactionsListContinueButton;

    public DisputedTransactionsListFragmentBinding(LinearLayout rootView, View welleZaTransactionsFragment, NccButton transactionsListContinueButton) {
        this.rootView = rootView;
        this.welleZaTransactionsFragment = welleZaTransactionsFragment;
        this.transactionsListContinueButton = transactionsListContinueButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DisputedTransactionsListFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DisputedTransactionsListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.disputed_transactions_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static DisputedTransactionsListFragmentBinding bind(View rootView) {
        View welleZaTransactionsFragment = ViewBindings.findChildViewById(rootView, R.id.welle_za_transactions_fragment);
        if (welleZaTransactionsFragment == null) {
            throw missing(rootView, R.id.welle_za_transactions_fragment);
        }
        NccButton transactionsListContinueButton = ViewBindings.findChildViewById(rootView, R.id.transactions_list_continue_button);
        if (transactionsListContinueButton == null) {
            throw missing(rootView, R.id.transactions_list_continue_button);
        }
        return new DisputedTransactionsListFragmentBinding((LinearLayout) rootView, welleZaTransactionsFragment, transactionsListContinueButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
