package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccSingleTextItem;
import faq.model.common.uitoolkit.widget.LceContainerLayout;
import payment.crossborder.views.AdditionalFeesBinding;
import payment.crossborder.views.PaymentCodeBinding;

/** View binding of layout/payment_crossborder_form_payment_info_fragment_v2.xml, written by hand (no view-binding generator runs in this build). */
public final class PaymentCrossborderFormPaymentInfoFragmentV2Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final NccInputField messageEditfield;
    public final NccInputField ownmessageEditfield;
    public final NccSingleTextItem chargeModeSelector;
    /** {@link #chargeModeSelector}, under the name its callers read. */
    public final NccSingleTextItem chargesInput;
    public final TextView chargeModeInfo;
    public final TextView chargeModeEeaInfo;
    public final NccSingleTextItem transferSpeedSelector;
    public final TextView messageInfo;
    public final NccInputField sentAmountEditfield;
    /** {@link #sentAmountEditfield}, under the name its callers read. */
    public final NccInputField amountInput;
    public final LinearLayout sentAmountContainer;
    public final NccInputField receivedAmountInputfield;
    /** {@link #receivedAmountInputfield}, under the name its callers read. */
    public final NccInputField convertedAmountInput;
    public final LinearLayout receivedCurrencyContainer;
    public final NccDoubleTextItem receivedCurrency;
    public final NccDoubleTextItem sentCurrency;
    public final LinearLayout ownmessageContainer;
    public final NccDoubleTextItem paymentDueDate;
    public final AdditionalFeesBinding feeContainerV2;
    public final NccDoubleTextItem estimatedAmount;
    public final LinearLayout estimatedAmountContainer;
    public final LinearLayout receivedAmountContainer;
    public final LinearLayout sentCurrencyContainer;
    public final NccSingleTextItem owntransferSwitchPayment;
    public final View owntransferInfoPayment;
    public final View paymentFeesContainerV2;
    public final PaymentCodeBinding taxReportingCodeNo;
    public final PaymentCodeBinding taxReportingCodeSe;
    public final ComposeView composeView;
    public final LceContainerLayout lceContainer;

    public PaymentCrossborderFormPaymentInfoFragmentV2Binding(LinearLayout rootView, NccInputField messageEditfield, NccInputField ownmessageEditfield, NccSingleTextItem chargeModeSelector, TextView chargeModeInfo, TextView chargeModeEeaInfo, NccSingleTextItem transferSpeedSelector, TextView messageInfo, NccInputField sentAmountEditfield, LinearLayout sentAmountContainer, NccInputField receivedAmountInputfield, LinearLayout receivedCurrencyContainer, NccDoubleTextItem receivedCurrency, NccDoubleTextItem sentCurrency, LinearLayout ownmessageContainer, NccDoubleTextItem paymentDueDate, AdditionalFeesBinding feeContainerV2, NccDoubleTextItem estimatedAmount, LinearLayout estimatedAmountContainer, LinearLayout receivedAmountContainer, LinearLayout sentCurrencyContainer, NccSingleTextItem owntransferSwitchPayment, View owntransferInfoPayment, View paymentFeesContainerV2, PaymentCodeBinding taxReportingCodeNo, PaymentCodeBinding taxReportingCodeSe, ComposeView composeView, LceContainerLayout lceContainer) {
        this.rootView = rootView;
        this.messageEditfield = messageEditfield;
        this.ownmessageEditfield = ownmessageEditfield;
        this.chargeModeSelector = chargeModeSelector;
        this.chargesInput = chargeModeSelector;
        this.chargeModeInfo = chargeModeInfo;
        this.chargeModeEeaInfo = chargeModeEeaInfo;
        this.transferSpeedSelector = transferSpeedSelector;
        this.messageInfo = messageInfo;
        this.sentAmountEditfield = sentAmountEditfield;
        this.amountInput = sentAmountEditfield;
        this.sentAmountContainer = sentAmountContainer;
        this.receivedAmountInputfield = receivedAmountInputfield;
        this.convertedAmountInput = receivedAmountInputfield;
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
        this.taxReportingCodeNo = taxReportingCodeNo;
        this.taxReportingCodeSe = taxReportingCodeSe;
        this.composeView = composeView;
        this.lceContainer = lceContainer;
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

    /** Looks up every bound view; a missing one throws with its resource name. Included layouts are bound by their own bindings. */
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
        TextView chargeModeInfo = ViewBindings.findChildViewById(rootView, R.id.charge_mode_info);
        if (chargeModeInfo == null) {
            throw missing(rootView, R.id.charge_mode_info);
        }
        TextView chargeModeEeaInfo = ViewBindings.findChildViewById(rootView, R.id.charge_mode_eea_info);
        if (chargeModeEeaInfo == null) {
            throw missing(rootView, R.id.charge_mode_eea_info);
        }
        NccSingleTextItem transferSpeedSelector = ViewBindings.findChildViewById(rootView, R.id.transfer_speed_selector);
        if (transferSpeedSelector == null) {
            throw missing(rootView, R.id.transfer_speed_selector);
        }
        TextView messageInfo = ViewBindings.findChildViewById(rootView, R.id.message_info);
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
        NccDoubleTextItem receivedCurrency = ViewBindings.findChildViewById(rootView, R.id.received_currency);
        if (receivedCurrency == null) {
            throw missing(rootView, R.id.received_currency);
        }
        NccDoubleTextItem sentCurrency = ViewBindings.findChildViewById(rootView, R.id.sent_currency);
        if (sentCurrency == null) {
            throw missing(rootView, R.id.sent_currency);
        }
        LinearLayout ownmessageContainer = ViewBindings.findChildViewById(rootView, R.id.ownmessage_container);
        if (ownmessageContainer == null) {
            throw missing(rootView, R.id.ownmessage_container);
        }
        NccDoubleTextItem paymentDueDate = ViewBindings.findChildViewById(rootView, R.id.payment_due_date);
        if (paymentDueDate == null) {
            throw missing(rootView, R.id.payment_due_date);
        }
        View feeContainerV2View = ViewBindings.findChildViewById(rootView, R.id.fee_container_v2);
        if (feeContainerV2View == null) {
            throw missing(rootView, R.id.fee_container_v2);
        }
        AdditionalFeesBinding feeContainerV2 = AdditionalFeesBinding.bind(feeContainerV2View);
        NccDoubleTextItem estimatedAmount = ViewBindings.findChildViewById(rootView, R.id.estimated_amount);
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
        View taxReportingCodeNoView = ViewBindings.findChildViewById(rootView, R.id.tax_reporting_code_no);
        if (taxReportingCodeNoView == null) {
            throw missing(rootView, R.id.tax_reporting_code_no);
        }
        PaymentCodeBinding taxReportingCodeNo = PaymentCodeBinding.bind(taxReportingCodeNoView);
        View taxReportingCodeSeView = ViewBindings.findChildViewById(rootView, R.id.tax_reporting_code_se);
        if (taxReportingCodeSeView == null) {
            throw missing(rootView, R.id.tax_reporting_code_se);
        }
        PaymentCodeBinding taxReportingCodeSe = PaymentCodeBinding.bind(taxReportingCodeSeView);
        ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.compose_view);
        if (composeView == null) {
            throw missing(rootView, R.id.compose_view);
        }
        LceContainerLayout lceContainer = ViewBindings.findChildViewById(rootView, R.id.lce_container);
        if (lceContainer == null) {
            throw missing(rootView, R.id.lce_container);
        }
        return new PaymentCrossborderFormPaymentInfoFragmentV2Binding((LinearLayout) rootView, messageEditfield, ownmessageEditfield, chargeModeSelector, chargeModeInfo, chargeModeEeaInfo, transferSpeedSelector, messageInfo, sentAmountEditfield, sentAmountContainer, receivedAmountInputfield, receivedCurrencyContainer, receivedCurrency, sentCurrency, ownmessageContainer, paymentDueDate, feeContainerV2, estimatedAmount, estimatedAmountContainer, receivedAmountContainer, sentCurrencyContainer, owntransferSwitchPayment, owntransferInfoPayment, paymentFeesContainerV2, taxReportingCodeNo, taxReportingCodeSe, composeView, lceContainer);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
