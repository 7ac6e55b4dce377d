package app.disturbance;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.math.BigDecimal;

/**
 * Shows the balance through AccountComposables.showAccountBalance.
 */
public final class PriceContent implements Function2 {
    public final String currency;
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
        int scrollState = E5.b_2.j(1);
        // The flags value goes first, then size and composer, then currency before amount.
        AccountComposables.showAccountBalance(scrollState, this.size, composer, this.currency, this.amount);
        return Unit.INSTANCE;
    }
}
