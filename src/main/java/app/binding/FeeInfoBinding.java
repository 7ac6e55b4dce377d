/*
 * Binds the views of a fee summary layout whose root must be a ConstraintLayout. The static bind
 * method looks up each required child by resource ID in a fixed order. Only when every lookup
 * succeeds does it pass the views to the constructor. The first view that is absent ends the
 * search and is named in a NullPointerException. Four of the looked-up views (two labels, the
 * separator and the barrier) are only checked for presence and are not kept as fields, while the
 * constructor itself stores whatever it is given.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.ncc.NccSeparator;

import nb.features.payment.R;

public final class FeeInfoBinding implements ViewBinding {
    /**
     * This is the root passed to bind, cast to ConstraintLayout, and it is what getRoot returns.
     */
    public final ConstraintLayout root;
    public final Group exchangeRateGroup;
    public final TextView exchangeRateInfo;
    public final TextView exchangeRateValue;
    public final TextView feeList;
    public final TextView feesValue;
    public final TextView pricelistInfo;
    public final TextView recipientGetsLabel;
    public final TextView recipientGetsValue;
    public final TextView totalAmountLabel;
    public final TextView totalAmountValue;
    public final Group totalAmountsGroup;

    /**
     * Stores the views exactly as given, with no null checks; only the bind path guarantees that
     * every field is non-null.
     */
    public FeeInfoBinding(ConstraintLayout root, Group exchangeRateGroup, TextView exchangeRateInfo,
                           TextView exchangeRateValue, TextView feeList, TextView feesValue,
                           TextView pricelistInfo, TextView recipientGetsLabel, TextView recipientGetsValue,
                           TextView totalAmountLabel, TextView totalAmountValue, Group totalAmountsGroup) {
        this.root = root;
        this.exchangeRateGroup = exchangeRateGroup;
        this.exchangeRateInfo = exchangeRateInfo;
        this.exchangeRateValue = exchangeRateValue;
        this.feeList = feeList;
        this.feesValue = feesValue;
        this.pricelistInfo = pricelistInfo;
        this.recipientGetsLabel = recipientGetsLabel;
        this.recipientGetsValue = recipientGetsValue;
        this.totalAmountLabel = totalAmountLabel;
        this.totalAmountValue = totalAmountValue;
        this.totalAmountsGroup = totalAmountsGroup;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * rootView must be a ConstraintLayout, since the constructor call casts it and a root of any
     * other type throws ClassCastException there; bind never returns null.
     */
    public static FeeInfoBinding bind(View rootView) {
        // Each step assigns id before its lookup, so when the chain stops, id still holds the ID
        // of the view that was not found and the error below can name it.
        int id;
        id = R.id.fee_exchange_rate_group;
        // Lookup order decides which view is reported when several are missing: only the first
        // absent one in this sequence is named.
        Group exchangeRateGroup = ViewBindings.findChildViewById(rootView, id);
        if (exchangeRateGroup != null) {
            id = R.id.fee_exchange_rate_info;
            TextView exchangeRateInfo = ViewBindings.findChildViewById(rootView, id);
            if (exchangeRateInfo != null) {
                id = R.id.fee_exchange_rate_label;
                // This label is fetched only to require that it exists; it is not stored in the
                // binding.
                TextView exchangeRateLabel = ViewBindings.findChildViewById(rootView, id);
                if (exchangeRateLabel != null) {
                    id = R.id.fee_exchange_rate_value;
                    TextView exchangeRateValue = ViewBindings.findChildViewById(rootView, id);
                    if (exchangeRateValue != null) {
                        id = R.id.fee_fee_list;
                        TextView feeList = ViewBindings.findChildViewById(rootView, id);
                        if (feeList != null) {
                            id = R.id.fee_info_fees_label;
                            // As with the exchange-rate label, this label is checked for presence
                            // but not kept.
                            TextView feesLabel = ViewBindings.findChildViewById(rootView, id);
                            if (feesLabel != null) {
                                id = R.id.fee_info_fees_value;
                                TextView feesValue = ViewBindings.findChildViewById(rootView, id);
                                if (feesValue != null) {
                                    id = R.id.fee_pricelist_info;
                                    TextView pricelistInfo = ViewBindings.findChildViewById(rootView, id);
                                    if (pricelistInfo != null) {
                                        id = R.id.fee_recipient_gets_label;
                                        TextView recipientGetsLabel = ViewBindings.findChildViewById(rootView, id);
                                        if (recipientGetsLabel != null) {
                                            id = R.id.fee_recipient_gets_value;
                                            TextView recipientGetsValue = ViewBindings.findChildViewById(rootView, id);
                                            if (recipientGetsValue != null) {
                                                id = R.id.fee_separator;
                                                // The separator and the barrier that follows are
                                                // likewise required but never passed to the
                                                // constructor.
                                                NccSeparator separator = ViewBindings.findChildViewById(rootView, id);
                                                if (separator != null) {
                                                    id = R.id.fee_total_amount_barrier;
                                                    Barrier totalAmountBarrier = ViewBindings.findChildViewById(rootView, id);
                                                    if (totalAmountBarrier != null) {
                                                        id = R.id.fee_total_amount_label;
                                                        TextView totalAmountLabel = ViewBindings.findChildViewById(rootView, id);
                                                        if (totalAmountLabel != null) {
                                                            id = R.id.fee_total_amount_value;
                                                            TextView totalAmountValue = ViewBindings.findChildViewById(rootView, id);
                                                            if (totalAmountValue != null) {
                                                                id = R.id.fee_total_amounts_group;
                                                                Group totalAmountsGroup = ViewBindings.findChildViewById(rootView, id);
                                                                if (totalAmountsGroup != null) {
                                                                    // Reached only when all fifteen lookups have
                                                                    // returned non-null views; the four presence-only
                                                                    // views are dropped at this point.
                                                                    return new FeeInfoBinding((ConstraintLayout) rootView,
                                                                            exchangeRateGroup,
                                                                            exchangeRateInfo,
                                                                            exchangeRateValue,
                                                                            feeList,
                                                                            feesValue,
                                                                            pricelistInfo,
                                                                            recipientGetsLabel,
                                                                            recipientGetsValue,
                                                                            totalAmountLabel,
                                                                            totalAmountValue,
                                                                            totalAmountsGroup);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null. For example, if fee_separator is absent, the
        // lookups from the exchange-rate group through fee_recipient_gets_value succeed, the chain
        // stops at the separator check, and getResourceName turns the leftover id into the
        // separator's full resource name.
        String name = rootView.getResources().getResourceName(id);
        // The exception message is the fixed prefix followed by that name; throwing here means a
        // partially filled binding is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
