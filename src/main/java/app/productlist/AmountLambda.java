/*
 * Compose restart block for decimalInputField: it keeps the arguments of one call and, when
 * invoked with a Composer, calls decimalInputField again with them.
 */
package app.productlist;

import java.math.BigDecimal;

import kotlin.Unit;

public final class AmountLambda implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final int mode;

    public final BigDecimal onValueChanged;

    /**
     * Caller's changed flags saved from the original call, so the re-run keeps what the caller
     * knew about which arguments changed.
     */
    public final int changed;

    public AmountLambda(BigDecimal bigDecimal, String str, int i, int i2) {
        this.onValueChanged = bigDecimal;
        this.text = str;
        this.mode = i;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // ORing in 1 sets the force bit, so the re-run executes instead of skipping; the second
        // argument is only checked to be an Integer.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Restarts decimalInputField with the captured amount, currency code (text) and text
        // appearance (mode).
        ProductListItemsKt.decimalInputField(this.onValueChanged, this.text, this.mode, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
