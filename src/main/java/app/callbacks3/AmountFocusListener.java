/*
 * Focus listener that forwards each focus change of the amount view to
 * AmountField.updateAmountText, together with the field and the validator task.
 */
package app.callbacks3;

import android.view.View;

import nb.features.welleza.ui.groundsofdispute.AmountField;

public final class AmountFocusListener implements View.OnFocusChangeListener {

    public final AmountField amountField;
    public final DeferredTask validator;

    public AmountFocusListener(AmountField amountField, DeferredTask validator) {
        this.amountField = amountField;
        this.validator = validator;
    }

    @Override
    public final void onFocusChange(View _view, boolean focused) {
        // This runs on both gaining and losing focus, and the flag tells the static method which
        // one occurred.
        AmountField.updateAmountText(amountField, validator, focused);
    }
}
