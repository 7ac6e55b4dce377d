package app.ui.listeners2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccPanel;
import com.cydalia.ncc.NccSingleTextItem;

/**
 * View binding of layout/payment_crossborder_form_summary_v2.xml, written by hand (no view-binding
 * generator runs in this build). CrossborderSummaryFragment looks the views up and passes them in
 * layout id order.
 */
public final class PaymentCrossborderFormSummaryV2Binding implements ViewBinding {
    @NonNull
    public final ScrollView root;
    @NonNull
    public final TextView additionalFees;
    @NonNull
    public final LinearLayout addressContainer;
    @NonNull
    public final NccSingleTextItem amountReceived;
    @NonNull
    public final LinearLayout amountReceivedContainer;
    @NonNull
    public final NccSingleTextItem amountSent;
    @NonNull
    public final LinearLayout amountSentContainer;
    @NonNull
    public final NccSingleTextItem chargesPaid;
    @NonNull
    public final LinearLayout chargesPaidContainer;
    @NonNull
    public final NccPanel cutoffTimes;
    @NonNull
    public final NccSingleTextItem dueDate;
    @NonNull
    public final View editAccountInfoLink;
    @NonNull
    public final TextView editAccountInfoLinkTitle;
    @NonNull
    public final View editBankDetailsLink;
    @NonNull
    public final TextView editBankDetailsLinkTitle;
    @NonNull
    public final View editPaymentInfoLink;
    @NonNull
    public final TextView editPaymentInfoLinkTitle;
    @NonNull
    public final NccSingleTextItem exchangeRate;
    @NonNull
    public final LinearLayout exchangeRateContainer;
    @NonNull
    public final NccSingleTextItem fromAccount;
    @NonNull
    public final NccSingleTextItem message;
    @NonNull
    public final LinearLayout messageContainer;
    @NonNull
    public final NccSingleTextItem ownMessage;
    @NonNull
    public final LinearLayout ownMessageContainer;
    @NonNull
    public final LinearLayout ownTransferContainer;
    @NonNull
    public final LinearLayout ownTransferContainerV2;
    @NonNull
    public final NccSingleTextItem paymentCode;
    @NonNull
    public final LinearLayout paymentCodeContainer;
    @NonNull
    public final NccSingleTextItem paymentCodeInfo;
    @NonNull
    public final LinearLayout paymentCodeInfoContainer;
    @NonNull
    public final NccSingleTextItem recipientAddress;
    @NonNull
    public final NccSingleTextItem recipientBankAddress;
    @NonNull
    public final LinearLayout recipientBankAddressContainer;
    @NonNull
    public final NccSingleTextItem recipientBankBic;
    @NonNull
    public final LinearLayout recipientBankBicContainer;
    @NonNull
    public final NccSingleTextItem recipientBankCode;
    @NonNull
    public final LinearLayout recipientBankCodeContainer;
    @NonNull
    public final NccSingleTextItem recipientBankCountry;
    @NonNull
    public final NccSingleTextItem recipientBankName;
    @NonNull
    public final LinearLayout recipientBankNameContainer;
    @NonNull
    public final NccSingleTextItem recipientFullName;
    @NonNull
    public final NccSingleTextItem recipientGets;
    @NonNull
    public final LinearLayout recipientGetsContainer;
    @NonNull
    public final NccSingleTextItem standardFee;
    @NonNull
    public final LinearLayout standardFeeContainer;
    @NonNull
    public final NccSingleTextItem toAccount;
    @NonNull
    public final LinearLayout toAccountContainer;
    @NonNull
    public final NccSingleTextItem toAccountIban;
    @NonNull
    public final NccSingleTextItem totalAmount;
    @NonNull
    public final LinearLayout totalAmountContainer;
    @NonNull
    public final NccSingleTextItem totalFees;
    @NonNull
    public final LinearLayout totalFeesContainer;
    @NonNull
    public final NccSingleTextItem transferCharges;
    @NonNull
    public final LinearLayout transferChargesContainer;
    @NonNull
    public final NccSingleTextItem transferSpeed;

    public PaymentCrossborderFormSummaryV2Binding(
            @NonNull ScrollView root,
            @NonNull TextView additionalFees,
            @NonNull LinearLayout addressContainer,
            @NonNull NccSingleTextItem amountReceived,
            @NonNull LinearLayout amountReceivedContainer,
            @NonNull NccSingleTextItem amountSent,
            @NonNull LinearLayout amountSentContainer,
            @NonNull NccSingleTextItem chargesPaid,
            @NonNull LinearLayout chargesPaidContainer,
            @NonNull NccPanel cutoffTimes,
            @NonNull NccSingleTextItem dueDate,
            @NonNull View editAccountInfoLink,
            @NonNull TextView editAccountInfoLinkTitle,
            @NonNull View editBankDetailsLink,
            @NonNull TextView editBankDetailsLinkTitle,
            @NonNull View editPaymentInfoLink,
            @NonNull TextView editPaymentInfoLinkTitle,
            @NonNull NccSingleTextItem exchangeRate,
            @NonNull LinearLayout exchangeRateContainer,
            @NonNull NccSingleTextItem fromAccount,
            @NonNull NccSingleTextItem message,
            @NonNull LinearLayout messageContainer,
            @NonNull NccSingleTextItem ownMessage,
            @NonNull LinearLayout ownMessageContainer,
            @NonNull LinearLayout ownTransferContainer,
            @NonNull LinearLayout ownTransferContainerV2,
            @NonNull NccSingleTextItem paymentCode,
            @NonNull LinearLayout paymentCodeContainer,
            @NonNull NccSingleTextItem paymentCodeInfo,
            @NonNull LinearLayout paymentCodeInfoContainer,
            @NonNull NccSingleTextItem recipientAddress,
            @NonNull NccSingleTextItem recipientBankAddress,
            @NonNull LinearLayout recipientBankAddressContainer,
            @NonNull NccSingleTextItem recipientBankBic,
            @NonNull LinearLayout recipientBankBicContainer,
            @NonNull NccSingleTextItem recipientBankCode,
            @NonNull LinearLayout recipientBankCodeContainer,
            @NonNull NccSingleTextItem recipientBankCountry,
            @NonNull NccSingleTextItem recipientBankName,
            @NonNull LinearLayout recipientBankNameContainer,
            @NonNull NccSingleTextItem recipientFullName,
            @NonNull NccSingleTextItem recipientGets,
            @NonNull LinearLayout recipientGetsContainer,
            @NonNull NccSingleTextItem standardFee,
            @NonNull LinearLayout standardFeeContainer,
            @NonNull NccSingleTextItem toAccount,
            @NonNull LinearLayout toAccountContainer,
            @NonNull NccSingleTextItem toAccountIban,
            @NonNull NccSingleTextItem totalAmount,
            @NonNull LinearLayout totalAmountContainer,
            @NonNull NccSingleTextItem totalFees,
            @NonNull LinearLayout totalFeesContainer,
            @NonNull NccSingleTextItem transferCharges,
            @NonNull LinearLayout transferChargesContainer,
            @NonNull NccSingleTextItem transferSpeed) {
        this.root = root;
        this.additionalFees = additionalFees;
        this.addressContainer = addressContainer;
        this.amountReceived = amountReceived;
        this.amountReceivedContainer = amountReceivedContainer;
        this.amountSent = amountSent;
        this.amountSentContainer = amountSentContainer;
        this.chargesPaid = chargesPaid;
        this.chargesPaidContainer = chargesPaidContainer;
        this.cutoffTimes = cutoffTimes;
        this.dueDate = dueDate;
        this.editAccountInfoLink = editAccountInfoLink;
        this.editAccountInfoLinkTitle = editAccountInfoLinkTitle;
        this.editBankDetailsLink = editBankDetailsLink;
        this.editBankDetailsLinkTitle = editBankDetailsLinkTitle;
        this.editPaymentInfoLink = editPaymentInfoLink;
        this.editPaymentInfoLinkTitle = editPaymentInfoLinkTitle;
        this.exchangeRate = exchangeRate;
        this.exchangeRateContainer = exchangeRateContainer;
        this.fromAccount = fromAccount;
        this.message = message;
        this.messageContainer = messageContainer;
        this.ownMessage = ownMessage;
        this.ownMessageContainer = ownMessageContainer;
        this.ownTransferContainer = ownTransferContainer;
        this.ownTransferContainerV2 = ownTransferContainerV2;
        this.paymentCode = paymentCode;
        this.paymentCodeContainer = paymentCodeContainer;
        this.paymentCodeInfo = paymentCodeInfo;
        this.paymentCodeInfoContainer = paymentCodeInfoContainer;
        this.recipientAddress = recipientAddress;
        this.recipientBankAddress = recipientBankAddress;
        this.recipientBankAddressContainer = recipientBankAddressContainer;
        this.recipientBankBic = recipientBankBic;
        this.recipientBankBicContainer = recipientBankBicContainer;
        this.recipientBankCode = recipientBankCode;
        this.recipientBankCodeContainer = recipientBankCodeContainer;
        this.recipientBankCountry = recipientBankCountry;
        this.recipientBankName = recipientBankName;
        this.recipientBankNameContainer = recipientBankNameContainer;
        this.recipientFullName = recipientFullName;
        this.recipientGets = recipientGets;
        this.recipientGetsContainer = recipientGetsContainer;
        this.standardFee = standardFee;
        this.standardFeeContainer = standardFeeContainer;
        this.toAccount = toAccount;
        this.toAccountContainer = toAccountContainer;
        this.toAccountIban = toAccountIban;
        this.totalAmount = totalAmount;
        this.totalAmountContainer = totalAmountContainer;
        this.totalFees = totalFees;
        this.totalFeesContainer = totalFeesContainer;
        this.transferCharges = transferCharges;
        this.transferChargesContainer = transferChargesContainer;
        this.transferSpeed = transferSpeed;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }
}
