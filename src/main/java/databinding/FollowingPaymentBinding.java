package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;

/** View binding of layout/loan_following_payment_widget.xml, written by hand (no view-binding generator runs in this build). */
public final class FollowingPaymentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccDoubleTextItem nextPayment;
    public final View loadingView;
    public final View error;

    public FollowingPaymentBinding(LinearLayout rootView, NccDoubleTextItem nextPayment, View loadingView, View error) {
        this.rootView = rootView;
        this.nextPayment = nextPayment;
        this.loadingView = loadingView;
        this.error = error;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FollowingPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FollowingPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loan_following_payment_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static FollowingPaymentBinding bind(View rootView) {
        NccDoubleTextItem nextPayment = ViewBindings.findChildViewById(rootView, R.id.next_payment);
        if (nextPayment == null) {
            throw missing(rootView, R.id.next_payment);
        }
        View loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
        if (loadingView == null) {
            throw missing(rootView, R.id.loading_view);
        }
        View error = ViewBindings.findChildViewById(rootView, R.id.error);
        if (error == null) {
            throw missing(rootView, R.id.error);
        }
        return new FollowingPaymentBinding((LinearLayout) rootView, nextPayment, loadingView, error);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
