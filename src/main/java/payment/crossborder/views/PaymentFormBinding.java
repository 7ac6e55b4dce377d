package payment.crossborder.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccSingleTextItem;

import app.binding.FeeInfoBinding;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/**
 * Holds the payment form views under an LceContainerLayout root. There is no bind method, so every
 * field is exactly what the constructor is given.
 */
public final class PaymentFormBinding implements ViewBinding {
    public final LceContainerLayout root;
    public final NccButton button;
    public final TextView textView;
    public final NccDoubleTextItem button2;
    public final NccButton separator;
    public final TextView button3;
    /**
     * textView2 holds a FeeInfoBinding object, not a View.
     */
    public final FeeInfoBinding textView2;
    /**
     * Holds an AdditionalFeesBinding, not a View. Reach its views through its fields or its
     * getRoot, which returns a ConstraintLayout.
     */
    public final AdditionalFeesBinding view;
    public final NccInputField textView3;
    public final NccInputField view2;
    public final TextView feeInfoBinding;
    public final NccSingleTextItem feeInfo;
    public final NccDoubleTextItem feeTotalsFeeNetworkFee;
    public final TextView textView4;
    public final TextView feeTotalsCreditAmount;
    public final NccDoubleTextItem additionalFees;
    public final LinearLayout exchangeRateContainer;
    public final LinearLayout nccSingleTextItem3;
    public final ScrollView nccDoubleTextItem3;
    /**
     * This has the same type as root, but getRoot always returns root, never this field.
     */
    public final LceContainerLayout linearLayout2;
    public final NccInputField linearLayout3;
    public final NccDoubleTextItem feeAmountValue;
    public final LinearLayout error;
    public final NccInputField linearLayout5;
    public final NccDoubleTextItem progressBar;

    /**
     * Arguments are stored by position with no null checks. Adjacent parameters of one type, such
     * as textView3 and view2, can be swapped without a compile error.
     */
    public PaymentFormBinding(
            LceContainerLayout root,
            NccButton button,
            TextView textView,
            NccDoubleTextItem button2,
            NccButton separator,
            TextView button3,
            FeeInfoBinding textView2,
            AdditionalFeesBinding view,
            NccInputField textView3,
            NccInputField view2,
            TextView feeInfoBinding,
            NccSingleTextItem feeInfo,
            NccDoubleTextItem feeTotalsFeeNetworkFee,
            TextView textView4,
            TextView feeTotalsCreditAmount,
            NccDoubleTextItem additionalFees,
            LinearLayout exchangeRateContainer,
            LinearLayout nccSingleTextItem3,
            ScrollView nccDoubleTextItem3,
            LceContainerLayout linearLayout2,
            NccInputField linearLayout3,
            NccDoubleTextItem feeAmountValue,
            LinearLayout error,
            NccInputField linearLayout5,
            NccDoubleTextItem progressBar
    ) {
        this.root = root;
        this.button = button;
        this.textView = textView;
        this.button2 = button2;
        this.separator = separator;
        this.button3 = button3;
        this.textView2 = textView2;
        this.view = view;
        this.textView3 = textView3;
        this.view2 = view2;
        this.feeInfoBinding = feeInfoBinding;
        this.feeInfo = feeInfo;
        this.feeTotalsFeeNetworkFee = feeTotalsFeeNetworkFee;
        this.textView4 = textView4;
        this.feeTotalsCreditAmount = feeTotalsCreditAmount;
        this.additionalFees = additionalFees;
        this.exchangeRateContainer = exchangeRateContainer;
        this.nccSingleTextItem3 = nccSingleTextItem3;
        this.nccDoubleTextItem3 = nccDoubleTextItem3;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.feeAmountValue = feeAmountValue;
        this.error = error;
        this.linearLayout5 = linearLayout5;
        this.progressBar = progressBar;
    }

    @Override
    public final View getRoot() {
        // Returns the root argument. A null root passed to the constructor is returned as null.
        return this.root;
    }
}
