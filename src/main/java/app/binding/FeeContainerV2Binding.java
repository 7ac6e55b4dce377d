package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;

/**
 * View binding of layout/fee_container_v2.xml (the V2 fee box of the cross-border payment-info step), written by hand
 * (no view-binding generator runs in this build): the fee and exchange-rate labels CrossborderPaymentInfoFragment
 * marks with asterisks and the two row groups it shows and hides; its other texts are looked up from the root.
 */
public final class FeeContainerV2Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView feeInfoFeesLabel;
    public final TextView feeExchangeRateLabel;
    public final View feeTotalAmountsGroup;
    public final View feeExchangeRateGroup;

    public FeeContainerV2Binding(LinearLayout rootView, TextView feeInfoFeesLabel, TextView feeExchangeRateLabel, View feeTotalAmountsGroup, View feeExchangeRateGroup) {
        this.rootView = rootView;
        this.feeInfoFeesLabel = feeInfoFeesLabel;
        this.feeExchangeRateLabel = feeExchangeRateLabel;
        this.feeTotalAmountsGroup = feeTotalAmountsGroup;
        this.feeExchangeRateGroup = feeExchangeRateGroup;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static FeeContainerV2Binding bind(View rootView) {
        TextView feeInfoFeesLabel = ViewBindings.findChildViewById(rootView, R.id.fee_info_fees_label);
        if (feeInfoFeesLabel == null) {
            throw missing(rootView, R.id.fee_info_fees_label);
        }
        TextView feeExchangeRateLabel = ViewBindings.findChildViewById(rootView, R.id.fee_exchange_rate_label);
        if (feeExchangeRateLabel == null) {
            throw missing(rootView, R.id.fee_exchange_rate_label);
        }
        View feeTotalAmountsGroup = ViewBindings.findChildViewById(rootView, R.id.fee_total_amounts_group);
        if (feeTotalAmountsGroup == null) {
            throw missing(rootView, R.id.fee_total_amounts_group);
        }
        View feeExchangeRateGroup = ViewBindings.findChildViewById(rootView, R.id.fee_exchange_rate_group);
        if (feeExchangeRateGroup == null) {
            throw missing(rootView, R.id.fee_exchange_rate_group);
        }
        return new FeeContainerV2Binding((LinearLayout) rootView, feeInfoFeesLabel, feeExchangeRateLabel, feeTotalAmountsGroup, feeExchangeRateGroup);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
