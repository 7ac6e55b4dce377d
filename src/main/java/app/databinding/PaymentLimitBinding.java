package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/account_settings_payment_limit_widget_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class PaymentLimitBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final View paymentLimit;
    public final LceContainerLayout view1;

    public PaymentLimitBinding(LceContainerLayout rootView, View paymentLimit, LceContainerLayout view1) {
        this.rootView = rootView;
        this.paymentLimit = paymentLimit;
        this.view1 = view1;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static PaymentLimitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentLimitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_settings_payment_limit_widget_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PaymentLimitBinding bind(View rootView) {
        View paymentLimit = ViewBindings.findChildViewById(rootView, R.id.payment_limit);
        if (paymentLimit == null) {
            throw missing(rootView, R.id.payment_limit);
        }
        LceContainerLayout view1 = ViewBindings.findChildViewById(rootView, R.id.view1);
        if (view1 == null) {
            throw missing(rootView, R.id.view1);
        }
        return new PaymentLimitBinding((LceContainerLayout) rootView, paymentLimit, view1);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
