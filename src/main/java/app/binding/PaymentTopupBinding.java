package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/** View binding of layout/payment_mobile_topup_and_siirto_widget.xml, written by hand (no view-binding generator runs in this build). */
public final class PaymentTopupBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View mobilePay;
    public final View siirto;

    public PaymentTopupBinding(LinearLayout rootView, View mobilePay, View siirto) {
        this.rootView = rootView;
        this.mobilePay = mobilePay;
        this.siirto = siirto;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PaymentTopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentTopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_mobile_topup_and_siirto_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PaymentTopupBinding bind(View rootView) {
        View mobilePay = ViewBindings.findChildViewById(rootView, R.id.mobile_pay);
        if (mobilePay == null) {
            throw missing(rootView, R.id.mobile_pay);
        }
        View siirto = ViewBindings.findChildViewById(rootView, R.id.siirto);
        if (siirto == null) {
            throw missing(rootView, R.id.siirto);
        }
        return new PaymentTopupBinding((LinearLayout) rootView, mobilePay, siirto);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
