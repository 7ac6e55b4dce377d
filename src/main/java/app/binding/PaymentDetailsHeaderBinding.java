package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.BalanceView;

/** View binding of layout/payment_details_header.xml, written by hand (no view-binding generator runs in this build). */
public final class PaymentDetailsHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final BalanceView balance;
    public final TextView dueDate;

    public PaymentDetailsHeaderBinding(LinearLayout rootView, BalanceView balance, TextView dueDate) {
        this.rootView = rootView;
        this.balance = balance;
        this.dueDate = dueDate;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PaymentDetailsHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentDetailsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_details_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PaymentDetailsHeaderBinding bind(View rootView) {
        BalanceView balance = ViewBindings.findChildViewById(rootView, R.id.balance);
        if (balance == null) {
            throw missing(rootView, R.id.balance);
        }
        TextView dueDate = ViewBindings.findChildViewById(rootView, R.id.due_date);
        if (dueDate == null) {
            throw missing(rootView, R.id.due_date);
        }
        return new PaymentDetailsHeaderBinding((LinearLayout) rootView, balance, dueDate);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
