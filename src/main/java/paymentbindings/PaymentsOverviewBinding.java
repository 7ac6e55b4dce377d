package paymentbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccEmpty;

/** View binding of layout/payment_list_type_widget.xml, written by hand (no view-binding generator runs in this build). */
public final class PaymentsOverviewBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final NccEmpty paymentsEmpty;
    public final RecyclerView paymentsList;

    public PaymentsOverviewBinding(RelativeLayout rootView, NccEmpty paymentsEmpty, RecyclerView paymentsList) {
        this.rootView = rootView;
        this.paymentsEmpty = paymentsEmpty;
        this.paymentsList = paymentsList;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static PaymentsOverviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentsOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_list_type_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PaymentsOverviewBinding bind(View rootView) {
        NccEmpty paymentsEmpty = ViewBindings.findChildViewById(rootView, R.id.payments_empty);
        if (paymentsEmpty == null) {
            throw missing(rootView, R.id.payments_empty);
        }
        RecyclerView paymentsList = ViewBindings.findChildViewById(rootView, R.id.payments_list);
        if (paymentsList == null) {
            throw missing(rootView, R.id.payments_list);
        }
        return new PaymentsOverviewBinding((RelativeLayout) rootView, paymentsEmpty, paymentsList);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
