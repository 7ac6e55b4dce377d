/*
 * No-argument function that calls a stored callback with a value chosen by kind: 0 sends the
 * Integer 25, 1 sends the string "Investments-MonthlySavings", and any other kind sends
 * ConsentStatus.ACCEPTED.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.consent6.ConsentViewModel;

public final class OptionLambda implements Function0 {
    // Selects which value is passed to the callback
    public final int kind;
    public final Function1 $callback;

    public OptionLambda(int i, Function1 function1) {
        this.kind = i;
        this.$callback = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The value's type depends on kind, so the callback must accept whichever of Integer,
        // String or ConsentStatus its kind produces.
        switch (this.kind) {
            case 0:
                Integer num = 25;
                this.$callback.invoke(num);
                return Unit.INSTANCE;
            case 1:
                this.$callback.invoke("Investments-MonthlySavings");
                return Unit.INSTANCE;
            default:
                ConsentViewModel.ConsentStatus ACCEPTED = ConsentViewModel.ConsentStatus.ACCEPTED;
                this.$callback.invoke(ACCEPTED);
                return Unit.INSTANCE;
        }
    }
}
