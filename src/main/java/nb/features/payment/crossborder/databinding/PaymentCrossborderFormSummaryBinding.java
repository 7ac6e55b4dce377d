package nb.features.payment.crossborder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.ncc.NccSingleTextItem;
import com.cydalia.nb.R;

/** View binding of layout/payment_crossborder_form_summary.xml, written by hand (no view-binding generator runs in this build). */
public final class PaymentCrossborderFormSummaryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView editAccountInfoLinkTitle;
    public final TextView editBankDetailsLinkTitle;
    public final TextView editPaymentInfoLinkTitle;
    public final Button continueButton;
    public final View editAccountInfoLink;
    public final View editBankDetailsLink;
    public final View editPaymentInfoLink;
    public final NccSingleTextItem termsInfoNote;
    public final View owntransferContainerV2;
    public final LinearLayout owntransferContainer;
    public final LinearLayout messageContainer;
    public final LinearLayout addressContainer;
    public final LinearLayout recipientBankBicContainer;
    public final LinearLayout recipientBankNameContainer;
    public final LinearLayout recipientBankCodeContainer;
    public final LinearLayout ownmessageContainer;
    public final LinearLayout paymentCodeContainer;
    public final LinearLayout recipientBankAddressContainer;
    public final TextView recipientBankBic;
    public final TextView recipientBankName;
    public final TextView recipientBankCode;
    public final TextView ownmessage;
    public final TextView paymentCode;
    public final TextView recipientBankAddress;
    public final TextView messageLabel;
    public final TextView message;
    public final TextView recipientAddressLabel;
    public final TextView recipientAddressLine1;
    public final TextView recipientAddressLine2;
    public final TextView recipientAddressCountry;
    public final LinearLayout fromAccountContainer;
    public final TextView fromAccountLabel;
    public final TextView fromAccountName;
    public final TextView fromAccountNumber;
    public final LinearLayout toAccountContainer;
    public final TextView toAccountLabel;
    public final TextView toAccountName;
    public final TextView toAccountNumber;
    public final LinearLayout amountSentContainer;
    public final TextView amountSent;
    public final LinearLayout amountReceivedContainer;
    public final TextView amountReceived;
    public final LinearLayout recipientGetsContainer;
    public final TextView recipientGetsAmount;
    public final LinearLayout recipientBankCountryContainer;
    public final TextView recipientBankCountry;
    public final LinearLayout dueDateContainer;
    public final TextView dueDate;
    public final LinearLayout transferSpeedContainer;
    public final TextView transferSpeed;
    public final LinearLayout transferChargesContainer;
    public final TextView transferCharges;
    public final LinearLayout chargesPaidContainer;
    public final TextView chargesPaid;
    public final LinearLayout totalFeesContainer;
    public final TextView totalFees;
    public final LinearLayout totalAmountContainer;
    public final TextView totalAmountLabel;
    public final TextView totalAmount;

    public PaymentCrossborderFormSummaryBinding(LinearLayout rootView, TextView editAccountInfoLinkTitle, TextView editBankDetailsLinkTitle, TextView editPaymentInfoLinkTitle, Button continueButton, View editAccountInfoLink, View editBankDetailsLink, View editPaymentInfoLink, NccSingleTextItem termsInfoNote, View owntransferContainerV2, LinearLayout owntransferContainer, LinearLayout messageContainer, LinearLayout addressContainer, LinearLayout recipientBankBicContainer, LinearLayout recipientBankNameContainer, LinearLayout recipientBankCodeContainer, LinearLayout ownmessageContainer, LinearLayout paymentCodeContainer, LinearLayout recipientBankAddressContainer, TextView recipientBankBic, TextView recipientBankName, TextView recipientBankCode, TextView ownmessage, TextView paymentCode, TextView recipientBankAddress, TextView messageLabel, TextView message, TextView recipientAddressLabel, TextView recipientAddressLine1, TextView recipientAddressLine2, TextView recipientAddressCountry, LinearLayout fromAccountContainer, TextView fromAccountLabel, TextView fromAccountName, TextView fromAccountNumber, LinearLayout toAccountContainer, TextView toAccountLabel, TextView toAccountName, TextView toAccountNumber, LinearLayout amountSentContainer, TextView amountSent, LinearLayout amountReceivedContainer, TextView amountReceived, LinearLayout recipientGetsContainer, TextView recipientGetsAmount, LinearLayout recipientBankCountryContainer, TextView recipientBankCountry, LinearLayout dueDateContainer, TextView dueDate, LinearLayout transferSpeedContainer, TextView transferSpeed, LinearLayout transferChargesContainer, TextView transferCharges, LinearLayout chargesPaidContainer, TextView chargesPaid, LinearLayout totalFeesContainer, TextView totalFees, LinearLayout totalAmountContainer, TextView totalAmountLabel, TextView totalAmount) {
        this.rootView = rootView;
        this.editAccountInfoLinkTitle = editAccountInfoLinkTitle;
        this.editBankDetailsLinkTitle = editBankDetailsLinkTitle;
        this.editPaymentInfoLinkTitle = editPaymentInfoLinkTitle;
        this.continueButton = continueButton;
        this.editAccountInfoLink = editAccountInfoLink;
        this.editBankDetailsLink = editBankDetailsLink;
        this.editPaymentInfoLink = editPaymentInfoLink;
        this.termsInfoNote = termsInfoNote;
        this.owntransferContainerV2 = owntransferContainerV2;
        this.owntransferContainer = owntransferContainer;
        this.messageContainer = messageContainer;
        this.addressContainer = addressContainer;
        this.recipientBankBicContainer = recipientBankBicContainer;
        this.recipientBankNameContainer = recipientBankNameContainer;
        this.recipientBankCodeContainer = recipientBankCodeContainer;
        this.ownmessageContainer = ownmessageContainer;
        this.paymentCodeContainer = paymentCodeContainer;
        this.recipientBankAddressContainer = recipientBankAddressContainer;
        this.recipientBankBic = recipientBankBic;
        this.recipientBankName = recipientBankName;
        this.recipientBankCode = recipientBankCode;
        this.ownmessage = ownmessage;
        this.paymentCode = paymentCode;
        this.recipientBankAddress = recipientBankAddress;
        this.messageLabel = messageLabel;
        this.message = message;
        this.recipientAddressLabel = recipientAddressLabel;
        this.recipientAddressLine1 = recipientAddressLine1;
        this.recipientAddressLine2 = recipientAddressLine2;
        this.recipientAddressCountry = recipientAddressCountry;
        this.fromAccountContainer = fromAccountContainer;
        this.fromAccountLabel = fromAccountLabel;
        this.fromAccountName = fromAccountName;
        this.fromAccountNumber = fromAccountNumber;
        this.toAccountContainer = toAccountContainer;
        this.toAccountLabel = toAccountLabel;
        this.toAccountName = toAccountName;
        this.toAccountNumber = toAccountNumber;
        this.amountSentContainer = amountSentContainer;
        this.amountSent = amountSent;
        this.amountReceivedContainer = amountReceivedContainer;
        this.amountReceived = amountReceived;
        this.recipientGetsContainer = recipientGetsContainer;
        this.recipientGetsAmount = recipientGetsAmount;
        this.recipientBankCountryContainer = recipientBankCountryContainer;
        this.recipientBankCountry = recipientBankCountry;
        this.dueDateContainer = dueDateContainer;
        this.dueDate = dueDate;
        this.transferSpeedContainer = transferSpeedContainer;
        this.transferSpeed = transferSpeed;
        this.transferChargesContainer = transferChargesContainer;
        this.transferCharges = transferCharges;
        this.chargesPaidContainer = chargesPaidContainer;
        this.chargesPaid = chargesPaid;
        this.totalFeesContainer = totalFeesContainer;
        this.totalFees = totalFees;
        this.totalAmountContainer = totalAmountContainer;
        this.totalAmountLabel = totalAmountLabel;
        this.totalAmount = totalAmount;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PaymentCrossborderFormSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentCrossborderFormSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_crossborder_form_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static PaymentCrossborderFormSummaryBinding bind(View rootView) {
        TextView editAccountInfoLinkTitle = ViewBindings.findChildViewById(rootView, R.id.edit_account_info_link_title);
        if (editAccountInfoLinkTitle == null) {
            throw missing(rootView, R.id.edit_account_info_link_title);
        }
        TextView editBankDetailsLinkTitle = ViewBindings.findChildViewById(rootView, R.id.edit_bank_details_link_title);
        if (editBankDetailsLinkTitle == null) {
            throw missing(rootView, R.id.edit_bank_details_link_title);
        }
        TextView editPaymentInfoLinkTitle = ViewBindings.findChildViewById(rootView, R.id.edit_payment_info_link_title);
        if (editPaymentInfoLinkTitle == null) {
            throw missing(rootView, R.id.edit_payment_info_link_title);
        }
        Button continueButton = ViewBindings.findChildViewById(rootView, R.id.continue_button);
        if (continueButton == null) {
            throw missing(rootView, R.id.continue_button);
        }
        View editAccountInfoLink = ViewBindings.findChildViewById(rootView, R.id.edit_account_info_link);
        if (editAccountInfoLink == null) {
            throw missing(rootView, R.id.edit_account_info_link);
        }
        View editBankDetailsLink = ViewBindings.findChildViewById(rootView, R.id.edit_bank_details_link);
        if (editBankDetailsLink == null) {
            throw missing(rootView, R.id.edit_bank_details_link);
        }
        View editPaymentInfoLink = ViewBindings.findChildViewById(rootView, R.id.edit_payment_info_link);
        if (editPaymentInfoLink == null) {
            throw missing(rootView, R.id.edit_payment_info_link);
        }
        NccSingleTextItem termsInfoNote = ViewBindings.findChildViewById(rootView, R.id.terms_info_note);
        if (termsInfoNote == null) {
            throw missing(rootView, R.id.terms_info_note);
        }
        View owntransferContainerV2 = ViewBindings.findChildViewById(rootView, R.id.owntransfer_container_v2);
        if (owntransferContainerV2 == null) {
            throw missing(rootView, R.id.owntransfer_container_v2);
        }
        LinearLayout owntransferContainer = ViewBindings.findChildViewById(rootView, R.id.owntransfer_container);
        if (owntransferContainer == null) {
            throw missing(rootView, R.id.owntransfer_container);
        }
        LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, R.id.message_container);
        if (messageContainer == null) {
            throw missing(rootView, R.id.message_container);
        }
        LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, R.id.address_container);
        if (addressContainer == null) {
            throw missing(rootView, R.id.address_container);
        }
        LinearLayout recipientBankBicContainer = ViewBindings.findChildViewById(rootView, R.id.recipient_bank_bic_container);
        if (recipientBankBicContainer == null) {
            throw missing(rootView, R.id.recipient_bank_bic_container);
        }
        LinearLayout recipientBankNameContainer = ViewBindings.findChildViewById(rootView, R.id.recipient_bank_name_container);
        if (recipientBankNameContainer == null) {
            throw missing(rootView, R.id.recipient_bank_name_container);
        }
        LinearLayout recipientBankCodeContainer = ViewBindings.findChildViewById(rootView, R.id.recipient_bank_code_container);
        if (recipientBankCodeContainer == null) {
            throw missing(rootView, R.id.recipient_bank_code_container);
        }
        LinearLayout ownmessageContainer = ViewBindings.findChildViewById(rootView, R.id.ownmessage_container);
        if (ownmessageContainer == null) {
            throw missing(rootView, R.id.ownmessage_container);
        }
        LinearLayout paymentCodeContainer = ViewBindings.findChildViewById(rootView, R.id.payment_code_container);
        if (paymentCodeContainer == null) {
            throw missing(rootView, R.id.payment_code_container);
        }
        LinearLayout recipientBankAddressContainer = ViewBindings.findChildViewById(rootView, R.id.recipient_bank_address_container);
        if (recipientBankAddressContainer == null) {
            throw missing(rootView, R.id.recipient_bank_address_container);
        }
        TextView recipientBankBic = ViewBindings.findChildViewById(rootView, R.id.recipient_bank_bic);
        if (recipientBankBic == null) {
            throw missing(rootView, R.id.recipient_bank_bic);
        }
        TextView recipientBankName = ViewBindings.findChildViewById(rootView, R.id.recipient_bank_name);
        if (recipientBankName == null) {
            throw missing(rootView, R.id.recipient_bank_name);
        }
        TextView recipientBankCode = ViewBindings.findChildViewById(rootView, R.id.recipient_bank_code);
        if (recipientBankCode == null) {
            throw missing(rootView, R.id.recipient_bank_code);
        }
        TextView ownmessage = ViewBindings.findChildViewById(rootView, R.id.ownmessage);
        if (ownmessage == null) {
            throw missing(rootView, R.id.ownmessage);
        }
        TextView paymentCode = ViewBindings.findChildViewById(rootView, R.id.payment_code);
        if (paymentCode == null) {
            throw missing(rootView, R.id.payment_code);
        }
        TextView recipientBankAddress = ViewBindings.findChildViewById(rootView, R.id.recipient_bank_address);
        if (recipientBankAddress == null) {
            throw missing(rootView, R.id.recipient_bank_address);
        }
        TextView messageLabel = ViewBindings.findChildViewById(rootView, R.id.message_label);
        if (messageLabel == null) {
            throw missing(rootView, R.id.message_label);
        }
        TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
        if (message == null) {
            throw missing(rootView, R.id.message);
        }
        TextView recipientAddressLabel = ViewBindings.findChildViewById(rootView, R.id.recipient_address_label);
        if (recipientAddressLabel == null) {
            throw missing(rootView, R.id.recipient_address_label);
        }
        TextView recipientAddressLine1 = ViewBindings.findChildViewById(rootView, R.id.recipient_address_line_1);
        if (recipientAddressLine1 == null) {
            throw missing(rootView, R.id.recipient_address_line_1);
        }
        TextView recipientAddressLine2 = ViewBindings.findChildViewById(rootView, R.id.recipient_address_line_2);
        if (recipientAddressLine2 == null) {
            throw missing(rootView, R.id.recipient_address_line_2);
        }
        TextView recipientAddressCountry = ViewBindings.findChildViewById(rootView, R.id.recipient_address_country);
        if (recipientAddressCountry == null) {
            throw missing(rootView, R.id.recipient_address_country);
        }
        LinearLayout fromAccountContainer = ViewBindings.findChildViewById(rootView, R.id.from_account_container);
        if (fromAccountContainer == null) {
            throw missing(rootView, R.id.from_account_container);
        }
        TextView fromAccountLabel = ViewBindings.findChildViewById(rootView, R.id.from_account_label);
        if (fromAccountLabel == null) {
            throw missing(rootView, R.id.from_account_label);
        }
        TextView fromAccountName = ViewBindings.findChildViewById(rootView, R.id.from_account_name);
        if (fromAccountName == null) {
            throw missing(rootView, R.id.from_account_name);
        }
        TextView fromAccountNumber = ViewBindings.findChildViewById(rootView, R.id.from_account_number);
        if (fromAccountNumber == null) {
            throw missing(rootView, R.id.from_account_number);
        }
        LinearLayout toAccountContainer = ViewBindings.findChildViewById(rootView, R.id.to_account_container);
        if (toAccountContainer == null) {
            throw missing(rootView, R.id.to_account_container);
        }
        TextView toAccountLabel = ViewBindings.findChildViewById(rootView, R.id.to_account_label);
        if (toAccountLabel == null) {
            throw missing(rootView, R.id.to_account_label);
        }
        TextView toAccountName = ViewBindings.findChildViewById(rootView, R.id.to_account_name);
        if (toAccountName == null) {
            throw missing(rootView, R.id.to_account_name);
        }
        TextView toAccountNumber = ViewBindings.findChildViewById(rootView, R.id.to_account_number);
        if (toAccountNumber == null) {
            throw missing(rootView, R.id.to_account_number);
        }
        LinearLayout amountSentContainer = ViewBindings.findChildViewById(rootView, R.id.amount_sent_container);
        if (amountSentContainer == null) {
            throw missing(rootView, R.id.amount_sent_container);
        }
        TextView amountSent = ViewBindings.findChildViewById(rootView, R.id.amount_sent);
        if (amountSent == null) {
            throw missing(rootView, R.id.amount_sent);
        }
        LinearLayout amountReceivedContainer = ViewBindings.findChildViewById(rootView, R.id.amount_received_container);
        if (amountReceivedContainer == null) {
            throw missing(rootView, R.id.amount_received_container);
        }
        TextView amountReceived = ViewBindings.findChildViewById(rootView, R.id.amount_received);
        if (amountReceived == null) {
            throw missing(rootView, R.id.amount_received);
        }
        LinearLayout recipientGetsContainer = ViewBindings.findChildViewById(rootView, R.id.recipient_gets_container);
        if (recipientGetsContainer == null) {
            throw missing(rootView, R.id.recipient_gets_container);
        }
        TextView recipientGetsAmount = ViewBindings.findChildViewById(rootView, R.id.recipient_gets_amount);
        if (recipientGetsAmount == null) {
            throw missing(rootView, R.id.recipient_gets_amount);
        }
        LinearLayout recipientBankCountryContainer = ViewBindings.findChildViewById(rootView, R.id.recipient_bank_country_container);
        if (recipientBankCountryContainer == null) {
            throw missing(rootView, R.id.recipient_bank_country_container);
        }
        TextView recipientBankCountry = ViewBindings.findChildViewById(rootView, R.id.recipient_bank_country);
        if (recipientBankCountry == null) {
            throw missing(rootView, R.id.recipient_bank_country);
        }
        LinearLayout dueDateContainer = ViewBindings.findChildViewById(rootView, R.id.due_date_container);
        if (dueDateContainer == null) {
            throw missing(rootView, R.id.due_date_container);
        }
        TextView dueDate = ViewBindings.findChildViewById(rootView, R.id.due_date);
        if (dueDate == null) {
            throw missing(rootView, R.id.due_date);
        }
        LinearLayout transferSpeedContainer = ViewBindings.findChildViewById(rootView, R.id.transfer_speed_container);
        if (transferSpeedContainer == null) {
            throw missing(rootView, R.id.transfer_speed_container);
        }
        TextView transferSpeed = ViewBindings.findChildViewById(rootView, R.id.transfer_speed);
        if (transferSpeed == null) {
            throw missing(rootView, R.id.transfer_speed);
        }
        LinearLayout transferChargesContainer = ViewBindings.findChildViewById(rootView, R.id.transfer_charges_container);
        if (transferChargesContainer == null) {
            throw missing(rootView, R.id.transfer_charges_container);
        }
        TextView transferCharges = ViewBindings.findChildViewById(rootView, R.id.transfer_charges);
        if (transferCharges == null) {
            throw missing(rootView, R.id.transfer_charges);
        }
        LinearLayout chargesPaidContainer = ViewBindings.findChildViewById(rootView, R.id.charges_paid_container);
        if (chargesPaidContainer == null) {
            throw missing(rootView, R.id.charges_paid_container);
        }
        TextView chargesPaid = ViewBindings.findChildViewById(rootView, R.id.charges_paid);
        if (chargesPaid == null) {
            throw missing(rootView, R.id.charges_paid);
        }
        LinearLayout totalFeesContainer = ViewBindings.findChildViewById(rootView, R.id.total_fees_container);
        if (totalFeesContainer == null) {
            throw missing(rootView, R.id.total_fees_container);
        }
        TextView totalFees = ViewBindings.findChildViewById(rootView, R.id.total_fees);
        if (totalFees == null) {
            throw missing(rootView, R.id.total_fees);
        }
        LinearLayout totalAmountContainer = ViewBindings.findChildViewById(rootView, R.id.total_amount_container);
        if (totalAmountContainer == null) {
            throw missing(rootView, R.id.total_amount_container);
        }
        TextView totalAmountLabel = ViewBindings.findChildViewById(rootView, R.id.total_amount_label);
        if (totalAmountLabel == null) {
            throw missing(rootView, R.id.total_amount_label);
        }
        TextView totalAmount = ViewBindings.findChildViewById(rootView, R.id.total_amount);
        if (totalAmount == null) {
            throw missing(rootView, R.id.total_amount);
        }
        return new PaymentCrossborderFormSummaryBinding((LinearLayout) rootView, editAccountInfoLinkTitle, editBankDetailsLinkTitle, editPaymentInfoLinkTitle, continueButton, editAccountInfoLink, editBankDetailsLink, editPaymentInfoLink, termsInfoNote, owntransferContainerV2, owntransferContainer, messageContainer, addressContainer, recipientBankBicContainer, recipientBankNameContainer, recipientBankCodeContainer, ownmessageContainer, paymentCodeContainer, recipientBankAddressContainer, recipientBankBic, recipientBankName, recipientBankCode, ownmessage, paymentCode, recipientBankAddress, messageLabel, message, recipientAddressLabel, recipientAddressLine1, recipientAddressLine2, recipientAddressCountry, fromAccountContainer, fromAccountLabel, fromAccountName, fromAccountNumber, toAccountContainer, toAccountLabel, toAccountName, toAccountNumber, amountSentContainer, amountSent, amountReceivedContainer, amountReceived, recipientGetsContainer, recipientGetsAmount, recipientBankCountryContainer, recipientBankCountry, dueDateContainer, dueDate, transferSpeedContainer, transferSpeed, transferChargesContainer, transferCharges, chargesPaidContainer, chargesPaid, totalFeesContainer, totalFees, totalAmountContainer, totalAmountLabel, totalAmount);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
