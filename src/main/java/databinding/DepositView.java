package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccError;
import com.cydalia.ncc.NccInputField;
import faq.model.common.uitoolkit.widget.LceContainerLayout;
import nb.features.products_common.payment.view.BalanceAccountPicker;

/**
 * View binding of layout/deposit_transfer_fragment.xml, written by hand (no view-binding generator
 * runs in this build). DepositTransferFragment looks the views up itself and passes them in; the
 * root is the state layout, so it comes twice.
 */
public final class DepositView implements ViewBinding {
    private final LceContainerLayout rootView;
    public final BalanceAccountPicker fromPicker;
    public final BalanceAccountPicker toPicker;
    public final NccInputField amountField;
    public final LceContainerLayout stateLayout;
    public final LinearLayout torriRexMaxAmountNote;
    public final NccError errorView;
    public final NccButton signButton;
    public final TextView transferLimitAlertText;

    public DepositView(LceContainerLayout rootView, BalanceAccountPicker fromPicker, BalanceAccountPicker toPicker,
            NccInputField amountField, LceContainerLayout stateLayout, LinearLayout torriRexMaxAmountNote,
            NccError errorView, NccButton signButton, TextView transferLimitAlertText) {
        this.rootView = rootView;
        this.fromPicker = fromPicker;
        this.toPicker = toPicker;
        this.amountField = amountField;
        this.stateLayout = stateLayout;
        this.torriRexMaxAmountNote = torriRexMaxAmountNote;
        this.errorView = errorView;
        this.signButton = signButton;
        this.transferLimitAlertText = transferLimitAlertText;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }
}
