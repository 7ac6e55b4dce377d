package nb.features.payment.crossborder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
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
    public final View termsInfoNote;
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

    public PaymentCrossborderFormSummaryBinding(LinearLayout rootView, TextView editAccountInfoLinkTitle, TextView editBankDetailsLinkTitle, TextView editPaymentInfoLinkTitle, Button continueButton, View editAccountInfoLink, View editBankDetailsLink, View editPaymentInfoLink, View termsInfoNote, View owntransferContainerV2, LinearLayout owntransferContainer, LinearLayout messageContainer, LinearLayout addressContainer, LinearLayout recipientBankBicContainer, LinearLayout recipientBankNameContainer, LinearLayout recipientBankCodeContainer, LinearLayout ownmessageContainer, LinearLayout paymentCodeContainer, LinearLayout recipientBankAddressContainer) {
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
        View termsInfoNote = ViewBindings.findChildViewById(rootView, R.id.terms_info_note);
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
        return new PaymentCrossborderFormSummaryBinding((LinearLayout) rootView, editAccountInfoLinkTitle, editBankDetailsLinkTitle, editPaymentInfoLinkTitle, continueButton, editAccountInfoLink, editBankDetailsLink, editPaymentInfoLink, termsInfoNote, owntransferContainerV2, owntransferContainer, messageContainer, addressContainer, recipientBankBicContainer, recipientBankNameContainer, recipientBankCodeContainer, ownmessageContainer, paymentCodeContainer, recipientBankAddressContainer);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
