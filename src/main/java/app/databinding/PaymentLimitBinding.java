package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/account_settings_payment_limit_widget_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class PaymentLimitBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final NccDoubleTextItem paymentLimit;
    /** The root itself, under the id the layout gives it. */
    public final LceContainerLayout container;

    public PaymentLimitBinding(LceContainerLayout rootView, NccDoubleTextItem paymentLimit, LceContainerLayout container) {
        this.rootView = rootView;
        this.paymentLimit = paymentLimit;
        this.container = container;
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
        NccDoubleTextItem paymentLimit = ViewBindings.findChildViewById(rootView, R.id.payment_limit);
        if (paymentLimit == null) {
            throw missing(rootView, R.id.payment_limit);
        }
        LceContainerLayout container = (LceContainerLayout) rootView;
        return new PaymentLimitBinding(container, paymentLimit, container);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
