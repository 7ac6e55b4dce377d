package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.home.ui.WelcomeHeaderView;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccHeader;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccSingleTextItem;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/fee_container_v2.xml, written by hand (no view-binding generator runs in this build). */
public final class FeeContainerV2Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView paymentDueDate;
    public final Button continueButton;
    public final Button backButton;
    public final NccSingleTextItem owntransferSwitchPayment;
    public final NccInputField messageEditfield;
    public final NccInputField ownmessageEditfield;
    public final com.cydalia.ncc.NccDoubleTextItem paymentCode;
    public final com.cydalia.ncc.NccDoubleTextItem chargeModeSelector;
    public final com.cydalia.ncc.NccDoubleTextItem transferSpeedSelector;
    public final LceContainerLayout lceContainer;
    public final TextView paymentCodeErrorLabel;
    public final com.cydalia.ncc.NccInputField receivedAmountInputfield;
    public final NccHeader sentAmountEditfield;
    public final TextView defaultCurrencyInfoText;
    public final NestedScrollView paymentInfoScrollView;
    public final android.widget.TextView owntransferInfoPayment;
    public final WelcomeHeaderView feeContainerV2;
    public final WelcomeHeaderView feeContainer;
    public final TextView feeInfoFeesLabel;
    public final TextView feeExchangeRateLabel;
    public final View feeTotalAmountsGroup;
    public final View feeExchangeRateGroup;

    public FeeContainerV2Binding(LinearLayout rootView, TextView paymentDueDate, Button continueButton, Button backButton, NccSingleTextItem owntransferSwitchPayment, NccInputField messageEditfield, NccInputField ownmessageEditfield, com.cydalia.ncc.NccDoubleTextItem paymentCode, com.cydalia.ncc.NccDoubleTextItem chargeModeSelector, com.cydalia.ncc.NccDoubleTextItem transferSpeedSelector, LceContainerLayout lceContainer, TextView paymentCodeErrorLabel, com.cydalia.ncc.NccInputField receivedAmountInputfield, NccHeader sentAmountEditfield, TextView defaultCurrencyInfoText, NestedScrollView paymentInfoScrollView, android.widget.TextView owntransferInfoPayment, WelcomeHeaderView feeContainerV2, WelcomeHeaderView feeContainer, TextView feeInfoFeesLabel, TextView feeExchangeRateLabel, View feeTotalAmountsGroup, View feeExchangeRateGroup) {
        this.rootView = rootView;
        this.paymentDueDate = paymentDueDate;
        this.continueButton = continueButton;
        this.backButton = backButton;
        this.owntransferSwitchPayment = owntransferSwitchPayment;
        this.messageEditfield = messageEditfield;
        this.ownmessageEditfield = ownmessageEditfield;
        this.paymentCode = paymentCode;
        this.chargeModeSelector = chargeModeSelector;
        this.transferSpeedSelector = transferSpeedSelector;
        this.lceContainer = lceContainer;
        this.paymentCodeErrorLabel = paymentCodeErrorLabel;
        this.receivedAmountInputfield = receivedAmountInputfield;
        this.sentAmountEditfield = sentAmountEditfield;
        this.defaultCurrencyInfoText = defaultCurrencyInfoText;
        this.paymentInfoScrollView = paymentInfoScrollView;
        this.owntransferInfoPayment = owntransferInfoPayment;
        this.feeContainerV2 = feeContainerV2;
        this.feeContainer = feeContainer;
        this.feeInfoFeesLabel = feeInfoFeesLabel;
        this.feeExchangeRateLabel = feeExchangeRateLabel;
        this.feeTotalAmountsGroup = feeTotalAmountsGroup;
        this.feeExchangeRateGroup = feeExchangeRateGroup;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FeeContainerV2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeeContainerV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fee_container_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static FeeContainerV2Binding bind(View rootView) {
        TextView paymentDueDate = ViewBindings.findChildViewById(rootView, R.id.payment_due_date);
        if (paymentDueDate == null) {
            throw missing(rootView, R.id.payment_due_date);
        }
        Button continueButton = ViewBindings.findChildViewById(rootView, R.id.continue_button);
        if (continueButton == null) {
            throw missing(rootView, R.id.continue_button);
        }
        Button backButton = ViewBindings.findChildViewById(rootView, R.id.back_button);
        if (backButton == null) {
            throw missing(rootView, R.id.back_button);
        }
        NccSingleTextItem owntransferSwitchPayment = ViewBindings.findChildViewById(rootView, R.id.owntransfer_switch_payment);
        if (owntransferSwitchPayment == null) {
            throw missing(rootView, R.id.owntransfer_switch_payment);
        }
        NccInputField messageEditfield = ViewBindings.findChildViewById(rootView, R.id.message_editfield);
        if (messageEditfield == null) {
            throw missing(rootView, R.id.message_editfield);
        }
        NccInputField ownmessageEditfield = ViewBindings.findChildViewById(rootView, R.id.ownmessage_editfield);
        if (ownmessageEditfield == null) {
            throw missing(rootView, R.id.ownmessage_editfield);
        }
        com.cydalia.ncc.NccDoubleTextItem paymentCode = ViewBindings.findChildViewById(rootView, R.id.payment_code);
        if (paymentCode == null) {
            throw missing(rootView, R.id.payment_code);
        }
        com.cydalia.ncc.NccDoubleTextItem chargeModeSelector = ViewBindings.findChildViewById(rootView, R.id.charge_mode_selector);
        if (chargeModeSelector == null) {
            throw missing(rootView, R.id.charge_mode_selector);
        }
        com.cydalia.ncc.NccDoubleTextItem transferSpeedSelector = ViewBindings.findChildViewById(rootView, R.id.transfer_speed_selector);
        if (transferSpeedSelector == null) {
            throw missing(rootView, R.id.transfer_speed_selector);
        }
        LceContainerLayout lceContainer = ViewBindings.findChildViewById(rootView, R.id.lce_container);
        if (lceContainer == null) {
            throw missing(rootView, R.id.lce_container);
        }
        TextView paymentCodeErrorLabel = ViewBindings.findChildViewById(rootView, R.id.payment_code_error_label);
        if (paymentCodeErrorLabel == null) {
            throw missing(rootView, R.id.payment_code_error_label);
        }
        com.cydalia.ncc.NccInputField receivedAmountInputfield = ViewBindings.findChildViewById(rootView, R.id.received_amount_inputfield);
        if (receivedAmountInputfield == null) {
            throw missing(rootView, R.id.received_amount_inputfield);
        }
        NccHeader sentAmountEditfield = ViewBindings.findChildViewById(rootView, R.id.sent_amount_editfield);
        if (sentAmountEditfield == null) {
            throw missing(rootView, R.id.sent_amount_editfield);
        }
        TextView defaultCurrencyInfoText = ViewBindings.findChildViewById(rootView, R.id.default_currency_info_text);
        if (defaultCurrencyInfoText == null) {
            throw missing(rootView, R.id.default_currency_info_text);
        }
        NestedScrollView paymentInfoScrollView = ViewBindings.findChildViewById(rootView, R.id.payment_info_scroll_view);
        if (paymentInfoScrollView == null) {
            throw missing(rootView, R.id.payment_info_scroll_view);
        }
        android.widget.TextView owntransferInfoPayment = ViewBindings.findChildViewById(rootView, R.id.owntransfer_info_payment);
        if (owntransferInfoPayment == null) {
            throw missing(rootView, R.id.owntransfer_info_payment);
        }
        WelcomeHeaderView feeContainerV2 = ViewBindings.findChildViewById(rootView, R.id.fee_container_v2);
        if (feeContainerV2 == null) {
            throw missing(rootView, R.id.fee_container_v2);
        }
        WelcomeHeaderView feeContainer = ViewBindings.findChildViewById(rootView, R.id.fee_container);
        if (feeContainer == null) {
            throw missing(rootView, R.id.fee_container);
        }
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
        return new FeeContainerV2Binding((LinearLayout) rootView, paymentDueDate, continueButton, backButton, owntransferSwitchPayment, messageEditfield, ownmessageEditfield, paymentCode, chargeModeSelector, transferSpeedSelector, lceContainer, paymentCodeErrorLabel, receivedAmountInputfield, sentAmountEditfield, defaultCurrencyInfoText, paymentInfoScrollView, owntransferInfoPayment, feeContainerV2, feeContainer, feeInfoFeesLabel, feeExchangeRateLabel, feeTotalAmountsGroup, feeExchangeRateGroup);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
