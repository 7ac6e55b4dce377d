/*
 * Wraps a one-argument callback as a no-argument function that sends it a fixed value chosen by
 * kind: 0 sends the Integer 18, and anything else sends DismissType.CLOSE.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import notifications3.DismissType;

public final class DismissLambda implements Function0 {
    // Selects which value is passed to the callback
    public final int kind;
    public final Function1 $callback;

    public DismissLambda(int i, Function1 function1) {
        this.kind = i;
        this.$callback = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any kind other than 0 takes the CLOSE branch, so the callback must accept both Integer
        // and DismissType.
        switch (this.kind) {
            case 0:
                Integer num = 18;
                this.$callback.invoke(num);
                return Unit.INSTANCE;
            default:
                DismissType CLOSE = DismissType.CLOSE;
                this.$callback.invoke(CLOSE);
                return Unit.INSTANCE;
        }
    }
}
