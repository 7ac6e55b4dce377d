package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/item_transaction.xml, written by hand (no view-binding generator runs in this build). */
public final class ItemTransactionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View checkboxItem;
    public final View primaryLabel;
    public final View primaryValueBalance;
    public final View secondaryLabel;

    public ItemTransactionBinding(ConstraintLayout rootView, View checkboxItem, View primaryLabel, View primaryValueBalance, View secondaryLabel) {
        this.rootView = rootView;
        this.checkboxItem = checkboxItem;
        this.primaryLabel = primaryLabel;
        this.primaryValueBalance = primaryValueBalance;
        this.secondaryLabel = secondaryLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemTransactionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTransactionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_transaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ItemTransactionBinding bind(View rootView) {
        View checkboxItem = ViewBindings.findChildViewById(rootView, R.id.checkbox_item);
        if (checkboxItem == null) {
            throw missing(rootView, R.id.checkbox_item);
        }
        View primaryLabel = ViewBindings.findChildViewById(rootView, R.id.primary_label);
        if (primaryLabel == null) {
            throw missing(rootView, R.id.primary_label);
        }
        View primaryValueBalance = ViewBindings.findChildViewById(rootView, R.id.primary_value_balance);
        if (primaryValueBalance == null) {
            throw missing(rootView, R.id.primary_value_balance);
        }
        View secondaryLabel = ViewBindings.findChildViewById(rootView, R.id.secondary_label);
        if (secondaryLabel == null) {
            throw missing(rootView, R.id.secondary_label);
        }
        return new ItemTransactionBinding((ConstraintLayout) rootView, checkboxItem, primaryLabel, primaryValueBalance, secondaryLabel);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
