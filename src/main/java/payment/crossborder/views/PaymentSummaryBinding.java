/*
 * Holds a payment summary's views as public final fields, including nested AdditionalFeesBinding
 * and PaymentCodeBinding objects whose own fields reach further views. Instances come only from
 * the constructor, which stores each argument by position without lookup or checks. Field names do
 * not match their types, so callers must go by the declared type. getRoot returns root.
 */
package payment.crossborder.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccSingleTextItem;
import com.cydalia.ncc.NccStatus;

import faq.model.common.uitoolkit.widget.LceContainerLayout;

public final class PaymentSummaryBinding implements ViewBinding {
    public final LceContainerLayout root;
    public final TextView view;
    public final NccStatus button;
    public final NccDoubleTextItem textView;
    public final ComposeView feeInfoValue;
    public final NccDoubleTextItem feeExchangeRateLabel;
    public final LinearLayout additionalFees;
    /**
     * An AdditionalFeesBinding, not a View; its views are reached through its fields, and its
     * getRoot gives its ConstraintLayout.
     */
    public final AdditionalFeesBinding exchangeRateContainer;
    public final NccInputField view2;
    public final NccStatus feeInfoFee1Container;
    public final LinearLayout button2;
    public final NccInputField feeInfoBinding;
    public final TextView additionalFeesLabel;
    public final NccSingleTextItem feeFeeNetworkFee;
    public final NccDoubleTextItem feeCreditAmount;
    public final LinearLayout amount;
    /**
     * Same type as root but stored separately; getRoot ignores it, and nothing requires it to be
     * the same object as root.
     */
    public final LceContainerLayout root2;
    public final LinearLayout nccSingleTextItem4;
    public final NccInputField nccDoubleTextItem4;
    public final NccDoubleTextItem feeRecipientGets;
    public final LinearLayout feeTotalAmount;
    public final LinearLayout nccSingleTextItem6;
    public final NccInputField feeTotalsCreditAmount;
    public final NccDoubleTextItem feeTotals;
    public final LinearLayout imageView;
    /**
     * This and resolveSourceAmount are both PaymentCodeBinding and adjacent in the constructor, so
     * swapping them compiles and silently exchanges the two payment-code blocks.
     */
    public final PaymentCodeBinding sourceAmount;
    public final PaymentCodeBinding resolveSourceAmount;
    public final NccDoubleTextItem recipientGetsProgressbar;

    /**
     * Stores each argument in the field of the same name with no null checks; many neighbouring
     * parameters share a type, such as the LinearLayout and NccInputField runs, so argument order
     * is the only thing linking a view to its field.
     */
    public PaymentSummaryBinding(
            LceContainerLayout root,
            TextView view,
            NccStatus button,
            NccDoubleTextItem textView,
            ComposeView feeInfoValue,
            NccDoubleTextItem feeExchangeRateLabel,
            LinearLayout additionalFees,
            AdditionalFeesBinding exchangeRateContainer,
            NccInputField view2,
            NccStatus feeInfoFee1Container,
            LinearLayout button2,
            NccInputField feeInfoBinding,
            TextView additionalFeesLabel,
            NccSingleTextItem feeFeeNetworkFee,
            NccDoubleTextItem feeCreditAmount,
            LinearLayout amount,
            LceContainerLayout root2,
            LinearLayout nccSingleTextItem4,
            NccInputField nccDoubleTextItem4,
            NccDoubleTextItem feeRecipientGets,
            LinearLayout feeTotalAmount,
            LinearLayout nccSingleTextItem6,
            NccInputField feeTotalsCreditAmount,
            NccDoubleTextItem feeTotals,
            LinearLayout imageView,
            PaymentCodeBinding sourceAmount,
            PaymentCodeBinding resolveSourceAmount,
            NccDoubleTextItem recipientGetsProgressbar
    ) {
        this.root = root;
        this.view = view;
        this.button = button;
        this.textView = textView;
        this.feeInfoValue = feeInfoValue;
        this.feeExchangeRateLabel = feeExchangeRateLabel;
        this.additionalFees = additionalFees;
        this.exchangeRateContainer = exchangeRateContainer;
        this.view2 = view2;
        this.feeInfoFee1Container = feeInfoFee1Container;
        this.button2 = button2;
        this.feeInfoBinding = feeInfoBinding;
        this.additionalFeesLabel = additionalFeesLabel;
        this.feeFeeNetworkFee = feeFeeNetworkFee;
        this.feeCreditAmount = feeCreditAmount;
        this.amount = amount;
        this.root2 = root2;
        this.nccSingleTextItem4 = nccSingleTextItem4;
        this.nccDoubleTextItem4 = nccDoubleTextItem4;
        this.feeRecipientGets = feeRecipientGets;
        this.feeTotalAmount = feeTotalAmount;
        this.nccSingleTextItem6 = nccSingleTextItem6;
        this.feeTotalsCreditAmount = feeTotalsCreditAmount;
        this.feeTotals = feeTotals;
        this.imageView = imageView;
        this.sourceAmount = sourceAmount;
        this.resolveSourceAmount = resolveSourceAmount;
        this.recipientGetsProgressbar = recipientGetsProgressbar;
    }

    /**
     * Returns root, never root2.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
