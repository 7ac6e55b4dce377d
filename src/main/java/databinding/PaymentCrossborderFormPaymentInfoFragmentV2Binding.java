package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccSingleTextItem;

/** View binding of layout/payment_crossborder_form_payment_info_fragment_v2.xml, written by hand (no view-binding generator runs in this build). */
public final class PaymentCrossborderFormPaymentInfoFragmentV2Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccInputField messageEditfield;
    public final NccInputField ownmessageEditfield;
    public final NccSingleTextItem chargeModeSelector;
    public final NccSingleTextItem transferSpeedSelector;
    public final View messageInfo;
    public final NccInputField sentAmountEditfield;
    public final LinearLayout sentAmountContainer;
    public final NccInputField receivedAmountInputfield;
    public final LinearLayout receivedCurrencyContainer;
    public final View receivedCurrency;
    public final NccSingleTextItem sentCurrency;
    public final LinearLayout ownmessageContainer;
    public final TextView paymentDueDate;
    public final View feeContainerV2;
    public final TextView estimatedAmount;
    public final LinearLayout estimatedAmountContainer;
    public final LinearLayout receivedAmountContainer;
    public final LinearLayout sentCurrencyContainer;
    public final NccSingleTextItem owntransferSwitchPayment;
    public final View owntransferInfoPayment;
    public final View paymentFeesContainerV2;

    public PaymentCrossborderFormPaymentInfoFragmentV2Binding(LinearLayout rootView, NccInputField messageEditfield, NccInputField ownmessageEditfield, NccSingleTextItem chargeModeSelector, NccSingleTextItem transferSpeedSelector, View messageInfo, NccInputField sentAmountEditfield, LinearLayout sentAmountContainer, NccInputField receivedAmountInputfield, LinearLayout receivedCurrencyContainer, View receivedCurrency, NccSingleTextItem sentCurrency, LinearLayout ownmessageContainer, TextView paymentDueDate, View feeContainerV2, TextView estimatedAmount, LinearLayout estimatedAmountContainer, LinearLayout receivedAmountContainer, LinearLayout sentCurrencyContainer, NccSingleTextItem owntransferSwitchPayment, View owntransferInfoPayment, View paymentFeesContainerV2) {
        this.rootView = rootView;
        this.messageEditfield = messageEditfield;
        this.ownmessageEditfield = ownmessageEditfield;
        this.chargeModeSelector = chargeModeSelector;
        this.transferSpeedSelector = transferSpeedSelector;
        this.messageInfo = messageInfo;
        this.sentAmountEditfield = sentAmountEditfield;
        this.sentAmountContainer = sentAmountContainer;
        this.receivedAmountInputfield = receivedAmountInputfield;
        this.receivedCurrencyContainer = receivedCurrencyContainer;
        this.receivedCurrency = receivedCurrency;
        this.sentCurrency = sentCurrency;
        this.ownmessageContainer = ownmessageContainer;
        this.paymentDueDate = paymentDueDate;
        this.feeContainerV2 = feeContainerV2;
        this.estimatedAmount = estimatedAmount;
        this.estimatedAmountContainer = estimatedAmountContainer;
        this.receivedAmountContainer = receivedAmountContainer;
        this.sentCurrencyContainer = sentCurrencyContainer;
        this.owntransferSwitchPayment = owntransferSwitchPayment;
        this.owntransferInfoPayment = owntransferInfoPayment;
        this.paymentFeesContainerV2 = paymentFeesContainerV2;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PaymentCrossborderFormPaymentInfoFragmentV2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentCrossborderFormPaymentInfoFragmentV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_crossborder_form_payment_info_fragment_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PaymentCrossborderFormPaymentInfoFragmentV2Binding bind(View rootView) {
        NccInputField messageEditfield = ViewBindings.findChildViewById(rootView, R.id.message_editfield);
        if (messageEditfield == null) {
            throw missing(rootView, R.id.message_editfield);
        }
        NccInputField ownmessageEditfield = ViewBindings.findChildViewById(rootView, R.id.ownmessage_editfield);
        if (ownmessageEditfield == null) {
            throw missing(rootView, R.id.ownmessage_editfield);
        }
        NccSingleTextItem chargeModeSelector = ViewBindings.findChildViewById(rootView, R.id.charge_mode_selector);
        if (chargeModeSelector == null) {
            throw missing(rootView, R.id.charge_mode_selector);
        }
        NccSingleTextItem transferSpeedSelector = ViewBindings.findChildViewById(rootView, R.id.transfer_speed_selector);
        if (transferSpeedSelector == null) {
            throw missing(rootView, R.id.transfer_speed_selector);
        }
        View messageInfo = ViewBindings.findChildViewById(rootView, R.id.message_info);
        if (messageInfo == null) {
            throw missing(rootView, R.id.message_info);
        }
        NccInputField sentAmountEditfield = ViewBindings.findChildViewById(rootView, R.id.sent_amount_editfield);
        if (sentAmountEditfield == null) {
            throw missing(rootView, R.id.sent_amount_editfield);
        }
        LinearLayout sentAmountContainer = ViewBindings.findChildViewById(rootView, R.id.sent_amount_container);
        if (sentAmountContainer == null) {
            throw missing(rootView, R.id.sent_amount_container);
        }
        NccInputField receivedAmountInputfield = ViewBindings.findChildViewById(rootView, R.id.received_amount_inputfield);
        if (receivedAmountInputfield == null) {
            throw missing(rootView, R.id.received_amount_inputfield);
        }
        LinearLayout receivedCurrencyContainer = ViewBindings.findChildViewById(rootView, R.id.received_currency_container);
        if (receivedCurrencyContainer == null) {
            throw missing(rootView, R.id.received_currency_container);
        }
        View receivedCurrency = ViewBindings.findChildViewById(rootView, R.id.received_currency);
        if (receivedCurrency == null) {
            throw missing(rootView, R.id.received_currency);
        }
        NccSingleTextItem sentCurrency = ViewBindings.findChildViewById(rootView, R.id.sent_currency);
        if (sentCurrency == null) {
            throw missing(rootView, R.id.sent_currency);
        }
        LinearLayout ownmessageContainer = ViewBindings.findChildViewById(rootView, R.id.ownmessage_container);
        if (ownmessageContainer == null) {
            throw missing(rootView, R.id.ownmessage_container);
        }
        TextView paymentDueDate = ViewBindings.findChildViewById(rootView, R.id.payment_due_date);
        if (paymentDueDate == null) {
            throw missing(rootView, R.id.payment_due_date);
        }
        View feeContainerV2 = ViewBindings.findChildViewById(rootView, R.id.fee_container_v2);
        if (feeContainerV2 == null) {
            throw missing(rootView, R.id.fee_container_v2);
        }
        TextView estimatedAmount = ViewBindings.findChildViewById(rootView, R.id.estimated_amount);
        if (estimatedAmount == null) {
            throw missing(rootView, R.id.estimated_amount);
        }
        LinearLayout estimatedAmountContainer = ViewBindings.findChildViewById(rootView, R.id.estimated_amount_container);
        if (estimatedAmountContainer == null) {
            throw missing(rootView, R.id.estimated_amount_container);
        }
        LinearLayout receivedAmountContainer = ViewBindings.findChildViewById(rootView, R.id.received_amount_container);
        if (receivedAmountContainer == null) {
            throw missing(rootView, R.id.received_amount_container);
        }
        LinearLayout sentCurrencyContainer = ViewBindings.findChildViewById(rootView, R.id.sent_currency_container);
        if (sentCurrencyContainer == null) {
            throw missing(rootView, R.id.sent_currency_container);
        }
        NccSingleTextItem owntransferSwitchPayment = ViewBindings.findChildViewById(rootView, R.id.owntransfer_switch_payment);
        if (owntransferSwitchPayment == null) {
            throw missing(rootView, R.id.owntransfer_switch_payment);
        }
        View owntransferInfoPayment = ViewBindings.findChildViewById(rootView, R.id.owntransfer_info_payment);
        if (owntransferInfoPayment == null) {
            throw missing(rootView, R.id.owntransfer_info_payment);
        }
        View paymentFeesContainerV2 = ViewBindings.findChildViewById(rootView, R.id.payment_fees_container_v2);
        if (paymentFeesContainerV2 == null) {
            throw missing(rootView, R.id.payment_fees_container_v2);
        }
        return new PaymentCrossborderFormPaymentInfoFragmentV2Binding((LinearLayout) rootView, messageEditfield, ownmessageEditfield, chargeModeSelector, transferSpeedSelector, messageInfo, sentAmountEditfield, sentAmountContainer, receivedAmountInputfield, receivedCurrencyContainer, receivedCurrency, sentCurrency, ownmessageContainer, paymentDueDate, feeContainerV2, estimatedAmount, estimatedAmountContainer, receivedAmountContainer, sentCurrencyContainer, owntransferSwitchPayment, owntransferInfoPayment, paymentFeesContainerV2);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
