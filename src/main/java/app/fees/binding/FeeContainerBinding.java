package app.fees.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/**
 * View binding of layout/fee_container.xml (the fee box of the cross-border payment-info step), written by hand (no
 * view-binding generator runs in this build): the two row groups CrossborderPaymentInfoFragment shows and hides; its
 * texts are looked up from the root.
 */
public final class FeeContainerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View feeTotalAmountsGroup;
    public final View feeExchangeRateGroup;

    public FeeContainerBinding(LinearLayout rootView, View feeTotalAmountsGroup, View feeExchangeRateGroup) {
        this.rootView = rootView;
        this.feeTotalAmountsGroup = feeTotalAmountsGroup;
        this.feeExchangeRateGroup = feeExchangeRateGroup;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static FeeContainerBinding bind(View rootView) {
        View feeTotalAmountsGroup = ViewBindings.findChildViewById(rootView, R.id.fee_total_amounts_group);
        if (feeTotalAmountsGroup == null) {
            throw missing(rootView, R.id.fee_total_amounts_group);
        }
        View feeExchangeRateGroup = ViewBindings.findChildViewById(rootView, R.id.fee_exchange_rate_group);
        if (feeExchangeRateGroup == null) {
            throw missing(rootView, R.id.fee_exchange_rate_group);
        }
        return new FeeContainerBinding((LinearLayout) rootView, feeTotalAmountsGroup, feeExchangeRateGroup);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
