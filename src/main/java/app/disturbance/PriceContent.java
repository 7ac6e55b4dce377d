/*
 * Shows an account balance later. The amount, currency and size are stored, and each invoke with a
 * composer forwards them to AccountComposables.showAccountBalance.
 */
package app.disturbance;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.math.BigDecimal;
import runtime.ComposeUtils;

public final class PriceContent implements Function2 {
    public final String currency;
    /**
     * BigDecimal keeps the amount exact, with no binary rounding of decimal fractions.
     */
    public final BigDecimal amount;
    public final int size;

    public PriceContent(BigDecimal amount, String currency, int flags, int size) {
        this.amount = amount;
        this.currency = currency;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changed).intValue();
        // scrollState holds nothing but the flags value returned by
        // ComposeUtils.updateChangedFlags.
        int scrollState = ComposeUtils.updateChangedFlags(1);
        // The amount goes first, the currency as its label, then composer, the flags value and size.
        AccountComposables.showAccountBalance(this.amount, this.currency, composer, scrollState, this.size);
        return Unit.INSTANCE;
    }
}
