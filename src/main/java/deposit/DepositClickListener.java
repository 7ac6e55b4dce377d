/*
 * Click handler whose kind picks one of two actions: 0 confirms a deposit transfer amount, and any
 * other value dismisses an actionable insight. target and screen are cast differently per branch.
 * For 0 they are a DepositView binding and a DepositTransferFragment, otherwise an
 * InsightViewHolder and an ActionableInsight.
 */
package deposit;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;

import android.view.View;

import app.torrirex.TorriRexTransferPresenter;
import app.form.click.InsightViewHolder;
import app.insights2.ActionableInsight;
import app.insights2.InsightAction;
import app.insights2.InsightActionKind;
import app.ui.util.ActivityUtils;
import app.ui.util.DecimalInput;

import com.cydalia.ncc.SnackbarBuilder;

import databinding.DepositView;

import insights.actionable.InsightDismissHandler;

import java.math.BigDecimal;

import faq.model.common.uitoolkit.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

public final class DepositClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object screen;

    public DepositClickListener(int kind, Object target, Object screen) {
        this.kind = kind;
        this.target = target;
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // Tracked before parsing, so every confirm tap is logged, even when the input is
                // then rejected.
                Analytics.trackInteraction("DepositTransfer-Confirm", InteractionEvent.ComponentType.BUTTON);
                View amountInput = ((DepositView) this.target).amountField;
                // Focus is cleared and the keyboard hidden before the amount is read, so the view
                // no longer takes input during parsing.
                amountInput.clearFocus();
                ActivityUtils.hideKeyboard(amountInput);
                DepositTransferFragment fragment = (DepositTransferFragment) this.screen;
                try {
                    // The text is read through the fragment's current binding rather than target,
                    // and a parsed amount is passed to the presenter's onAmountChanged.
                    BigDecimal amount = DecimalInput.parseDecimal(fragment.requireBinding().amountField.getTextString());
                    ((TorriRexTransferPresenter) fragment.getPresenter()).onAmountChanged(amount);
                } catch (NumberFormatException e) {
                    // When parseDecimal throws NumberFormatException, the presenter is not called.
                    // Instead the state layout is set back to CONTENT and a warning snackbar shows
                    // the bad-input message.
                    DepositView binding = fragment.requireBinding();
                    LceContainerLayout.ViewState viewState = LceContainerLayout.ViewState.CONTENT;
                    binding.stateLayout.setViewState(viewState);
                    SnackbarBuilder snackbarBuilder = new SnackbarBuilder(fragment.requireView(), 0);
                    snackbarBuilder.setWarningStyle();
                    snackbarBuilder.setMessage(R.string.TorriRex_Bad_Input_Warning);
                    snackbarBuilder.show();
                }
                return;
            }
            default: {
                InsightDismissHandler dismissHandler = ((InsightViewHolder) this.target).dismissHandler;
                // With no dismiss handler set, the tap does nothing.
                if (dismissHandler != null) {
                    // The action carries the insight's id, with DISMISS as both its name string
                    // and its kind.
                    dismissHandler.invoke(new InsightAction("DISMISS", ((ActionableInsight) this.screen).getId(),
                            InsightActionKind.DISMISS));
                }
                return;
            }
        }
    }
}
