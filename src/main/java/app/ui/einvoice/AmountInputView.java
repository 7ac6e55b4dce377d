package app.ui.einvoice;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccSingleTextItem;
import faq.model.common.uitoolkit.widget.LceContainerLayout;
import nb.features.products_common.payment.view.BalanceAccountPicker;

/**
 * View binding of layout/einvoice_autopayment_update_fragment.xml, written by hand (no view-binding
 * generator runs in this build). AutopaymentUpdateFragment looks the views up itself and hands them
 * to the constructor; the root is the layout's NestedScrollView.
 */
public final class AmountInputView implements ViewBinding {
    private final NestedScrollView rootView;
    public final NccDoubleTextItem amountSelection;
    public final NccButton confirmButton;
    public final LceContainerLayout einvoiceAutopaymentContainer;
    public final NccDoubleTextItem einvoiceInvoiceType;
    public final FrameLayout einvoiceInvoiceTypeContainer;
    public final NccDoubleTextItem einvoiceInvoicerName;
    public final FrameLayout einvoiceInvoicerNameContainer;
    public final BalanceAccountPicker fromAccountPicker;
    public final NccInputField maxAmount;
    public final FrameLayout maxAmountContainer;
    public final NccSingleTextItem termsAccept;
    public final LinearLayout termsContainer;
    public final NccSingleTextItem termsLink;
    public final NccDoubleTextItem validityDate;
    public final FrameLayout validityDateContainer;
    public final NccDoubleTextItem validitySelection;

    public AmountInputView(NestedScrollView rootView, NccDoubleTextItem amountSelection, NccButton confirmButton,
            LceContainerLayout einvoiceAutopaymentContainer, NccDoubleTextItem einvoiceInvoiceType,
            FrameLayout einvoiceInvoiceTypeContainer, NccDoubleTextItem einvoiceInvoicerName,
            FrameLayout einvoiceInvoicerNameContainer, BalanceAccountPicker fromAccountPicker, NccInputField maxAmount,
            FrameLayout maxAmountContainer, NccSingleTextItem termsAccept, LinearLayout termsContainer,
            NccSingleTextItem termsLink, NccDoubleTextItem validityDate, FrameLayout validityDateContainer,
            NccDoubleTextItem validitySelection) {
        this.rootView = rootView;
        this.amountSelection = amountSelection;
        this.confirmButton = confirmButton;
        this.einvoiceAutopaymentContainer = einvoiceAutopaymentContainer;
        this.einvoiceInvoiceType = einvoiceInvoiceType;
        this.einvoiceInvoiceTypeContainer = einvoiceInvoiceTypeContainer;
        this.einvoiceInvoicerName = einvoiceInvoicerName;
        this.einvoiceInvoicerNameContainer = einvoiceInvoicerNameContainer;
        this.fromAccountPicker = fromAccountPicker;
        this.maxAmount = maxAmount;
        this.maxAmountContainer = maxAmountContainer;
        this.termsAccept = termsAccept;
        this.termsContainer = termsContainer;
        this.termsLink = termsLink;
        this.validityDate = validityDate;
        this.validityDateContainer = validityDateContainer;
        this.validitySelection = validitySelection;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
