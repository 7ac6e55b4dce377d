package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/payment_details_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class PaymentDetailsBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final View recyclerview;
    public final View indicator;

    public PaymentDetailsBinding(RelativeLayout rootView, View recyclerview, View indicator) {
        this.rootView = rootView;
        this.recyclerview = recyclerview;
        this.indicator = indicator;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static PaymentDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_details_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PaymentDetailsBinding bind(View rootView) {
        View recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
        if (recyclerview == null) {
            throw missing(rootView, R.id.recyclerview);
        }
        View indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
        if (indicator == null) {
            throw missing(rootView, R.id.indicator);
        }
        return new PaymentDetailsBinding((RelativeLayout) rootView, recyclerview, indicator);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
