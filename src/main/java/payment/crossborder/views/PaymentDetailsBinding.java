/*
 * Holds a ScrollView root and a long set of child views as public final fields. Unlike the other
 * bindings here, it has no bind method. Instances come only from the constructor, which stores
 * each argument as given with no lookup, null check or type check. Callers must find every view
 * themselves and pass it in the declared parameter order. getRoot returns the ScrollView.
 */
package payment.crossborder.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccSingleTextItem;
import com.cydalia.ncc.NccStatus;

/**
 * Field types do not follow the name suffixes; code using a field must go by its declared type,
 * not by words such as Layout, Text or ImageView in the name.
 */
public final class PaymentDetailsBinding implements ViewBinding {
    /**
     * The outermost view; getRoot returns it typed as View, while this field keeps the ScrollView
     * type.
     */
    public final ScrollView root;
    public final NccStatus status;
    public final LinearLayout recipientNameLayout;
    public final NccSingleTextItem recipientNameText;
    public final LinearLayout recipientAddressLayout;
    public final NccSingleTextItem recipientAddressText;
    public final LinearLayout recipientCountryLayout;
    public final NccSingleTextItem recipientCountryTextview;
    public final LinearLayout recipientAccountNoLayout;
    /**
     * Declared as NccStatus, the same class as status, not as an image class.
     */
    public final NccStatus recipientAccountNoImageView;
    public final NccSingleTextItem recipientAccountNoText;
    /**
     * Each NccButton field below is followed by a separate TextView field; the constructor ties
     * neither to the other, so which TextView goes with which button is up to the caller.
     */
    public final NccButton recipientAccountButton;
    public final TextView recipientAccountButtonText;
    public final NccButton friendButton;
    public final TextView addToFriendsButtonText;
    public final NccButton saveAsQuickAddInfoButton;
    public final TextView saveAsQuickAddText;
    /**
     * ibanLayout is an NccSingleTextItem and ibanText a LinearLayout, the reverse of what the
     * suffixes suggest; ibanImageView is also an NccSingleTextItem.
     */
    public final NccSingleTextItem ibanLayout;
    public final LinearLayout ibanText;
    public final NccSingleTextItem ibanImageView;
    public final NccSingleTextItem recipientBankLabelText;
    public final LinearLayout recipientBankName;
    public final NccSingleTextItem recipientBankNameText;
    /**
     * Three LinearLayout fields in a row, with the matching text fields further down; the
     * Line2Text and Line3Text fields are LinearLayouts while the Line1Text field and the TextLabel
     * fields are NccSingleTextItem.
     */
    public final LinearLayout recipientBankAddressLine1;
    public final LinearLayout recipientBankAddressLine2;
    public final LinearLayout recipientBankAddressLine3;
    public final NccSingleTextItem recipientBankAddressLine1Text;
    public final LinearLayout recipientBankAddressLine2Text;
    public final NccSingleTextItem recipientBankAddressLine2TextLabel;
    public final LinearLayout recipientBankAddressLine3Text;
    public final NccSingleTextItem recipientBankAddressLine3TextLabel;
    public final NccSingleTextItem recipientBankNameLabel;
    public final LinearLayout recipientBankCountry;
    public final NccSingleTextItem recipientBankCountryText;
    public final LinearLayout bankCodeLayout;
    public final NccSingleTextItem bankCodeLabel;
    public final LinearLayout bankCodeText;
    public final NccSingleTextItem bicLayout;
    public final NccSingleTextItem sendingOptionsBicText;
    public final LinearLayout otherPaymentCode;
    public final NccSingleTextItem otherPaymentCodeText;
    /**
     * messageLayout, purposeLayout and currencyLayout are NccSingleTextItem and their Text
     * partners LinearLayout, as with ibanLayout and ibanText.
     */
    public final NccSingleTextItem messageLayout;
    public final LinearLayout messageText;
    public final NccSingleTextItem purposeLayout;
    public final LinearLayout purposeText;
    public final NccSingleTextItem currencyLayout;
    public final LinearLayout currencyText;
    public final NccSingleTextItem sendingOptionsRateInfo;
    /**
     * transactionNoContainer is an NccSingleTextItem and transactionNo a LinearLayout.
     */
    public final NccSingleTextItem transactionNoContainer;
    public final LinearLayout transactionNo;
    public final NccSingleTextItem exchangeRateLabelText;
    public final LinearLayout exchangeRateLabelTextView;
    public final NccSingleTextItem sendingOptionsAmountHeader;
    public final LinearLayout sendingOptionsDebitedAmountInfo;
    public final NccSingleTextItem sendingOptionsDebitedAmountText;

    /**
     * Arguments are matched only by position and type. Runs of one type can be swapped without a
     * compile error, for example recipientBankAddressLine1 through Line3, all LinearLayout, or
     * bicLayout and sendingOptionsBicText, both NccSingleTextItem. A swap would put content into
     * the wrong view at run time.
     */
    public PaymentDetailsBinding(
            ScrollView root,
            NccStatus status,
            LinearLayout recipientNameLayout,
            NccSingleTextItem recipientNameText,
            LinearLayout recipientAddressLayout,
            NccSingleTextItem recipientAddressText,
            LinearLayout recipientCountryLayout,
            NccSingleTextItem recipientCountryTextview,
            LinearLayout recipientAccountNoLayout,
            NccStatus recipientAccountNoImageView,
            NccSingleTextItem recipientAccountNoText,
            NccButton recipientAccountButton,
            TextView recipientAccountButtonText,
            NccButton friendButton,
            TextView addToFriendsButtonText,
            NccButton saveAsQuickAddInfoButton,
            TextView saveAsQuickAddText,
            NccSingleTextItem ibanLayout,
            LinearLayout ibanText,
            NccSingleTextItem ibanImageView,
            NccSingleTextItem recipientBankLabelText,
            LinearLayout recipientBankName,
            NccSingleTextItem recipientBankNameText,
            LinearLayout recipientBankAddressLine1,
            LinearLayout recipientBankAddressLine2,
            LinearLayout recipientBankAddressLine3,
            NccSingleTextItem recipientBankAddressLine1Text,
            LinearLayout recipientBankAddressLine2Text,
            NccSingleTextItem recipientBankAddressLine2TextLabel,
            LinearLayout recipientBankAddressLine3Text,
            NccSingleTextItem recipientBankAddressLine3TextLabel,
            NccSingleTextItem recipientBankNameLabel,
            LinearLayout recipientBankCountry,
            NccSingleTextItem recipientBankCountryText,
            LinearLayout bankCodeLayout,
            NccSingleTextItem bankCodeLabel,
            LinearLayout bankCodeText,
            NccSingleTextItem bicLayout,
            NccSingleTextItem sendingOptionsBicText,
            LinearLayout otherPaymentCode,
            NccSingleTextItem otherPaymentCodeText,
            NccSingleTextItem messageLayout,
            LinearLayout messageText,
            NccSingleTextItem purposeLayout,
            LinearLayout purposeText,
            NccSingleTextItem currencyLayout,
            LinearLayout currencyText,
            NccSingleTextItem sendingOptionsRateInfo,
            NccSingleTextItem transactionNoContainer,
            LinearLayout transactionNo,
            NccSingleTextItem exchangeRateLabelText,
            LinearLayout exchangeRateLabelTextView,
            NccSingleTextItem sendingOptionsAmountHeader,
            LinearLayout sendingOptionsDebitedAmountInfo,
            NccSingleTextItem sendingOptionsDebitedAmountText
    ) {
        // Assignments follow the parameter list one to one. Adding a view means adding a field, a
        // parameter and an assignment, and updating every caller, since no bind method builds the
        // arguments.
        this.root = root;
        this.status = status;
        this.recipientNameLayout = recipientNameLayout;
        this.recipientNameText = recipientNameText;
        this.recipientAddressLayout = recipientAddressLayout;
        this.recipientAddressText = recipientAddressText;
        this.recipientCountryLayout = recipientCountryLayout;
        this.recipientCountryTextview = recipientCountryTextview;
        this.recipientAccountNoLayout = recipientAccountNoLayout;
        this.recipientAccountNoImageView = recipientAccountNoImageView;
        this.recipientAccountNoText = recipientAccountNoText;
        this.recipientAccountButton = recipientAccountButton;
        this.recipientAccountButtonText = recipientAccountButtonText;
        this.friendButton = friendButton;
        this.addToFriendsButtonText = addToFriendsButtonText;
        this.saveAsQuickAddInfoButton = saveAsQuickAddInfoButton;
        this.saveAsQuickAddText = saveAsQuickAddText;
        this.ibanLayout = ibanLayout;
        this.ibanText = ibanText;
        this.ibanImageView = ibanImageView;
        this.recipientBankLabelText = recipientBankLabelText;
        this.recipientBankName = recipientBankName;
        this.recipientBankNameText = recipientBankNameText;
        this.recipientBankAddressLine1 = recipientBankAddressLine1;
        this.recipientBankAddressLine2 = recipientBankAddressLine2;
        this.recipientBankAddressLine3 = recipientBankAddressLine3;
        this.recipientBankAddressLine1Text = recipientBankAddressLine1Text;
        this.recipientBankAddressLine2Text = recipientBankAddressLine2Text;
        this.recipientBankAddressLine2TextLabel = recipientBankAddressLine2TextLabel;
        this.recipientBankAddressLine3Text = recipientBankAddressLine3Text;
        this.recipientBankAddressLine3TextLabel = recipientBankAddressLine3TextLabel;
        this.recipientBankNameLabel = recipientBankNameLabel;
        this.recipientBankCountry = recipientBankCountry;
        this.recipientBankCountryText = recipientBankCountryText;
        this.bankCodeLayout = bankCodeLayout;
        this.bankCodeLabel = bankCodeLabel;
        this.bankCodeText = bankCodeText;
        this.bicLayout = bicLayout;
        this.sendingOptionsBicText = sendingOptionsBicText;
        this.otherPaymentCode = otherPaymentCode;
        this.otherPaymentCodeText = otherPaymentCodeText;
        this.messageLayout = messageLayout;
        this.messageText = messageText;
        this.purposeLayout = purposeLayout;
        this.purposeText = purposeText;
        this.currencyLayout = currencyLayout;
        this.currencyText = currencyText;
        this.sendingOptionsRateInfo = sendingOptionsRateInfo;
        this.transactionNoContainer = transactionNoContainer;
        this.transactionNo = transactionNo;
        this.exchangeRateLabelText = exchangeRateLabelText;
        this.exchangeRateLabelTextView = exchangeRateLabelTextView;
        this.sendingOptionsAmountHeader = sendingOptionsAmountHeader;
        this.sendingOptionsDebitedAmountInfo = sendingOptionsDebitedAmountInfo;
        this.sendingOptionsDebitedAmountText = sendingOptionsDebitedAmountText;
    }

    /**
     * Returns the ScrollView root as passed to the constructor; no other field is consulted.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
