/*
 * Click handler that collects the amount and currency currently held by an AmountField and hands
 * them, as one AmountAndCurrency, to a ResultHandler. All three collaborators are fixed at
 * construction.
 */
package app.callbacks3;

import android.view.View;

import com.cydalia.ncc.NccInputField;

import java.math.BigDecimal;

import app.welleza.groundsofdispute.AmountAndCurrency;
import nb.features.welleza.ui.groundsofdispute.AmountField;

public final class AmountClickListener implements View.OnClickListener {

    public final NccInputField input;
    public final ResultHandler onAmountConfirmed;
    public final AmountField amountField;

    public AmountClickListener(NccInputField input, ResultHandler onAmountConfirmed, AmountField amountField) {
        this.input = input;
        this.onAmountConfirmed = onAmountConfirmed;
        this.amountField = amountField;
    }

    @Override
    public final void onClick(View _view) {
        final int zeroValue = AmountField.DEFAULT_INDEX;
        // Focus is cleared only when the inner input holds it, so a click while unfocused changes
        // no focus state.
        if (input.getInput().hasFocus()) {
            input.clearInputFocus();
        }
        // The amount and currency are read only after the focus step, so they reflect the field's
        // state at that point.
        BigDecimal amount = amountField.getAmount();
        String currency = amountField.getCurrency();
        // The constructor takes amount first, then currency.
        AmountAndCurrency amountAndCurrency = new AmountAndCurrency(amount, currency);
        // The handler gets a new AmountAndCurrency on every click, even if the values match the
        // last one.
        onAmountConfirmed.invoke(amountAndCurrency);
    }
}
