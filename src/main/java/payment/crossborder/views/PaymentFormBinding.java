/*
 * Holds a payment form's views as public final fields, plus two nested fee bindings that are
 * objects rather than views. Instances come only from the constructor, which stores each argument
 * as given without lookup or checks. The caller is responsible for finding the views and passing
 * them in order. getRoot returns the LceContainerLayout passed as root.
 */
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

import app.binding.FeeContainerV2Binding;
import app.fees.binding.FeeContainerBinding;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

public final class PaymentFormBinding implements ViewBinding {
    /**
     * getRoot returns this field. lceContainer has the same type but a separate parameter, and
     * nothing here requires the two to be the same object.
     */
    public final LceContainerLayout root;
    public final NccButton backButton;
    public final TextView chargeModeEeaInfo;
    public final NccDoubleTextItem chargeModeSelector;
    public final NccButton continueButton;
    public final TextView defaultCurrencyInfoText;
    /**
     * feeContainer holds a FeeContainerBinding object, not a View.
     */
    public final FeeContainerBinding feeContainer;
    /**
     * Holds a FeeContainerV2Binding, not a View. Reach its views through its fields or its
     * getRoot.
     */
    public final FeeContainerV2Binding feeContainerV2;
    public final NccInputField messageEditfield;
    public final NccInputField ownmessageEditfield;
    public final TextView owntransferInfoPayment;
    public final NccSingleTextItem owntransferSwitchPayment;
    public final NccDoubleTextItem paymentCode;
    public final TextView paymentCodeErrorLabel;
    /**
     * A plain TextView here, while PaymentCodeBinding types its info text as NccStatus, so code
     * shared between the two classes cannot treat these fields alike.
     */
    public final TextView paymentCodeInfoText;
    public final NccDoubleTextItem paymentDueDate;
    /**
     * A LinearLayout kept apart from feeContainer and feeContainerV2; the constructor does not
     * check that either fee binding's root sits inside this or paymentFeesContainerV2.
     */
    public final LinearLayout paymentFeesContainer;
    public final LinearLayout paymentFeesContainerV2;
    public final ScrollView paymentInfoScrollView;
    public final LceContainerLayout lceContainer;
    public final NccInputField receivedAmountInputfield;
    public final NccDoubleTextItem receivedCurrency;
    public final LinearLayout receivedCurrencyContainer;
    public final NccInputField sentAmountEditfield;
    public final NccDoubleTextItem transferSpeedSelector;

    /**
     * Arguments are stored by position with no null checks. Adjacent parameters of one type, such
     * as messageEditfield and ownmessageEditfield, can be swapped without a compile receivedCurrencyContainer.
     */
    public PaymentFormBinding(
            LceContainerLayout root,
            NccButton backButton,
            TextView chargeModeEeaInfo,
            NccDoubleTextItem chargeModeSelector,
            NccButton continueButton,
            TextView defaultCurrencyInfoText,
            FeeContainerBinding feeContainer,
            FeeContainerV2Binding feeContainerV2,
            NccInputField messageEditfield,
            NccInputField ownmessageEditfield,
            TextView owntransferInfoPayment,
            NccSingleTextItem owntransferSwitchPayment,
            NccDoubleTextItem paymentCode,
            TextView paymentCodeErrorLabel,
            TextView paymentCodeInfoText,
            NccDoubleTextItem paymentDueDate,
            LinearLayout paymentFeesContainer,
            LinearLayout paymentFeesContainerV2,
            ScrollView paymentInfoScrollView,
            LceContainerLayout lceContainer,
            NccInputField receivedAmountInputfield,
            NccDoubleTextItem receivedCurrency,
            LinearLayout receivedCurrencyContainer,
            NccInputField sentAmountEditfield,
            NccDoubleTextItem transferSpeedSelector
    ) {
        // Each field is set from the parameter of the same name; a null argument is stored as null
        // and fails only when a caller uses that field.
        this.root = root;
        this.backButton = backButton;
        this.chargeModeEeaInfo = chargeModeEeaInfo;
        this.chargeModeSelector = chargeModeSelector;
        this.continueButton = continueButton;
        this.defaultCurrencyInfoText = defaultCurrencyInfoText;
        this.feeContainer = feeContainer;
        this.feeContainerV2 = feeContainerV2;
        this.messageEditfield = messageEditfield;
        this.ownmessageEditfield = ownmessageEditfield;
        this.owntransferInfoPayment = owntransferInfoPayment;
        this.owntransferSwitchPayment = owntransferSwitchPayment;
        this.paymentCode = paymentCode;
        this.paymentCodeErrorLabel = paymentCodeErrorLabel;
        this.paymentCodeInfoText = paymentCodeInfoText;
        this.paymentDueDate = paymentDueDate;
        this.paymentFeesContainer = paymentFeesContainer;
        this.paymentFeesContainerV2 = paymentFeesContainerV2;
        this.paymentInfoScrollView = paymentInfoScrollView;
        this.lceContainer = lceContainer;
        this.receivedAmountInputfield = receivedAmountInputfield;
        this.receivedCurrency = receivedCurrency;
        this.receivedCurrencyContainer = receivedCurrencyContainer;
        this.sentAmountEditfield = sentAmountEditfield;
        this.transferSpeedSelector = transferSpeedSelector;
    }

    /**
     * Returns root, not lceContainer, even though both are LceContainerLayout.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
