/*
 * Exposes the fee views under one ConstraintLayout root as public final fields, so callers use
 * them without their own id lookups. The static bind searches below the given root for a fixed
 * list of ids in a set order. Each found view is kept for the constructor, while a few ids are
 * only checked for presence. Once every id is found, bind casts the root and builds the binding.
 * Otherwise it throws at the first absent id. getRoot hands back the root the binding was built
 * with.
 */
package payment.crossborder.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nb.features.payment.crossborder.R;

/**
 * Every field is final and set once in the constructor, so a binding never reflects views added to
 * or replaced in the hierarchy after it was built; calling bind again is the way to pick up a new
 * hierarchy.
 */
public final class AdditionalFeesBinding implements ViewBinding {
    /**
     * Holds the view bind was called with, cast to ConstraintLayout; getRoot returns this same
     * object.
     */
    public final ConstraintLayout root;
    public final TextView additionalFees;
    /** {@link #additionalFees}, under the name its callers read. */
    public final TextView additionalFeesLabel;
    public final LinearLayout feeAmountContainer;
    public final TextView feeAmountLabel;
    public final TextView feeAmountValue;
    /**
     * A ConstraintLayout Group: setting its visibility applies to each view it references in the
     * layout, so the views it lists can be shown or hidden through this one field; which views
     * those are is set in the layout, not in this class.
     */
    public final Group feeExchangeRateGroup;
    public final TextView feeExchangeRateLabel;
    public final LinearLayout feeInfoFee1Container;
    public final TextView feeInfoFee1Label;
    public final TextView feeInfoFee1Value;
    public final LinearLayout feeInfoFee2Container;
    public final TextView feeInfoFee2Label;
    public final TextView feeInfoFee2Value;
    public final TextView feeInfoFeesLabel;
    public final TextView feeRecipientGetsLabel;
    public final TextView feeRecipientGetsValue;
    public final TextView feeTotalAmountLabel;
    public final TextView feeTotalAmountValue;
    /**
     * Also a ConstraintLayout Group, so its visibility is applied to the views it references in
     * the layout.
     */
    public final Group feeTotalAmountsGroup;

    /**
     * Stores each argument in the field of the same name with no null or type checks; bind is the
     * path that ensures every view exists first. Many adjacent parameters are TextViews, such as
     * the label and value pairs, so a swapped pair still compiles and puts text into the wrong
     * view.
     */
    public AdditionalFeesBinding(
            ConstraintLayout root,
            TextView additionalFees,
            LinearLayout feeAmountContainer,
            TextView feeAmountLabel,
            TextView feeAmountValue,
            Group feeExchangeRateGroup,
            TextView feeExchangeRateLabel,
            LinearLayout feeInfoFee1Container,
            TextView feeInfoFee1Label,
            TextView feeInfoFee1Value,
            LinearLayout feeInfoFee2Container,
            TextView feeInfoFee2Label,
            TextView feeInfoFee2Value,
            TextView feeInfoFeesLabel,
            TextView feeRecipientGetsLabel,
            TextView feeRecipientGetsValue,
            TextView feeTotalAmountLabel,
            TextView feeTotalAmountValue,
            Group feeTotalAmountsGroup
    ) {
        this.root = root;
        this.additionalFees = additionalFees;
        // Both fields are filled from the one parameter, so setting text or visibility through
        // either name changes the same TextView.
        this.additionalFeesLabel = additionalFees;
        this.feeAmountContainer = feeAmountContainer;
        this.feeAmountLabel = feeAmountLabel;
        this.feeAmountValue = feeAmountValue;
        this.feeExchangeRateGroup = feeExchangeRateGroup;
        this.feeExchangeRateLabel = feeExchangeRateLabel;
        this.feeInfoFee1Container = feeInfoFee1Container;
        this.feeInfoFee1Label = feeInfoFee1Label;
        this.feeInfoFee1Value = feeInfoFee1Value;
        this.feeInfoFee2Container = feeInfoFee2Container;
        this.feeInfoFee2Label = feeInfoFee2Label;
        this.feeInfoFee2Value = feeInfoFee2Value;
        this.feeInfoFeesLabel = feeInfoFeesLabel;
        this.feeRecipientGetsLabel = feeRecipientGetsLabel;
        this.feeRecipientGetsValue = feeRecipientGetsValue;
        this.feeTotalAmountLabel = feeTotalAmountLabel;
        this.feeTotalAmountValue = feeTotalAmountValue;
        this.feeTotalAmountsGroup = feeTotalAmountsGroup;
    }

    /**
     * Looks up each required id below root in a fixed order and returns a binding only after all
     * are found. Example: if fee_amount_container is absent, the first lookup succeeds, id becomes
     * R.id.fee_amount_container, its null check breaks out of the block, and the method throws
     * NullPointerException naming that resource. A view of another class under a required id fails
     * its typed assignment or cast with ClassCastException instead.
     */
    public static AdditionalFeesBinding bind(View root) {
        // Set before every lookup so that, after a break, it holds the id that failed; on the
        // success path its last value is not read.
        int id;
        // Each lookup leaves the block with the id of the first missing view.
        missingId: {
            id = R.id.additional_fees;
            TextView additionalFees = ViewBindings.findChildViewById(root, id);
            if (additionalFees == null) {
                break missingId;
            }

            id = R.id.fee_amount_container;
            LinearLayout feeAmountContainer = ViewBindings.findChildViewById(root, id);
            if (feeAmountContainer == null) {
                break missingId;
            }

            id = R.id.fee_amount_label;
            TextView feeAmountLabel = ViewBindings.findChildViewById(root, id);
            if (feeAmountLabel == null) {
                break missingId;
            }

            id = R.id.fee_amount_value;
            TextView feeAmountValue = ViewBindings.findChildViewById(root, id);
            if (feeAmountValue == null) {
                break missingId;
            }

            // Required to exist but not kept: the result is only compared with null, so this view
            // and the other unassigned lookups below are not reachable through the binding's
            // fields.
            id = R.id.fee_exchange_rate_container;
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.fee_exchange_rate_group;
            Group feeExchangeRateGroup = ViewBindings.findChildViewById(root, id);
            if (feeExchangeRateGroup == null) {
                break missingId;
            }

            id = R.id.fee_exchange_rate_info;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.fee_exchange_rate_label;
            TextView feeExchangeRateLabel = ViewBindings.findChildViewById(root, id);
            if (feeExchangeRateLabel == null) {
                break missingId;
            }

            id = R.id.fee_exchange_rate_value;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.fee_fee_list;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.fee_info_fee1_container;
            LinearLayout feeInfoFee1Container = ViewBindings.findChildViewById(root, id);
            if (feeInfoFee1Container == null) {
                break missingId;
            }

            id = R.id.fee_info_fee1_label;
            TextView feeInfoFee1Label = ViewBindings.findChildViewById(root, id);
            if (feeInfoFee1Label == null) {
                break missingId;
            }

            id = R.id.fee_info_fee1_value;
            TextView feeInfoFee1Value = ViewBindings.findChildViewById(root, id);
            if (feeInfoFee1Value == null) {
                break missingId;
            }

            id = R.id.fee_info_fee2_container;
            LinearLayout feeInfoFee2Container = ViewBindings.findChildViewById(root, id);
            if (feeInfoFee2Container == null) {
                break missingId;
            }

            id = R.id.fee_info_fee2_label;
            TextView feeInfoFee2Label = ViewBindings.findChildViewById(root, id);
            if (feeInfoFee2Label == null) {
                break missingId;
            }

            id = R.id.fee_info_fee2_value;
            TextView feeInfoFee2Value = ViewBindings.findChildViewById(root, id);
            if (feeInfoFee2Value == null) {
                break missingId;
            }

            id = R.id.fee_info_fees_container;
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.fee_info_fees_label;
            TextView feeInfoFeesLabel = ViewBindings.findChildViewById(root, id);
            if (feeInfoFeesLabel == null) {
                break missingId;
            }

            id = R.id.fee_info_fees_value;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.fee_info_header;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.fee_pricelist_info;
            if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.fee_recipient_gets_container;
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.fee_recipient_gets_label;
            TextView feeRecipientGetsLabel = ViewBindings.findChildViewById(root, id);
            if (feeRecipientGetsLabel == null) {
                break missingId;
            }

            id = R.id.fee_recipient_gets_value;
            TextView feeRecipientGetsValue = ViewBindings.findChildViewById(root, id);
            if (feeRecipientGetsValue == null) {
                break missingId;
            }

            id = R.id.fee_total_amount_container;
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
                break missingId;
            }

            id = R.id.fee_total_amount_label;
            TextView feeTotalAmountLabel = ViewBindings.findChildViewById(root, id);
            if (feeTotalAmountLabel == null) {
                break missingId;
            }

            id = R.id.fee_total_amount_value;
            TextView feeTotalAmountValue = ViewBindings.findChildViewById(root, id);
            if (feeTotalAmountValue == null) {
                break missingId;
            }

            id = R.id.fee_total_amounts_group;
            Group feeTotalAmountsGroup = ViewBindings.findChildViewById(root, id);
            if (feeTotalAmountsGroup == null) {
                break missingId;
            }

            // Root is cast only here, after every lookup has passed, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-view error.
            return new AdditionalFeesBinding(
                    (ConstraintLayout) root,
                    additionalFees,
                    feeAmountContainer,
                    feeAmountLabel,
                    feeAmountValue,
                    feeExchangeRateGroup,
                    feeExchangeRateLabel,
                    feeInfoFee1Container,
                    feeInfoFee1Label,
                    feeInfoFee1Value,
                    feeInfoFee2Container,
                    feeInfoFee2Label,
                    feeInfoFee2Value,
                    feeInfoFeesLabel,
                    feeRecipientGetsLabel,
                    feeRecipientGetsValue,
                    feeTotalAmountLabel,
                    feeTotalAmountValue,
                    feeTotalAmountsGroup
            );
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name, so the exception message names the absent view instead of printing a raw integer.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the root stored by the constructor, which for bind is the view it was given.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
