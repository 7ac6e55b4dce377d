/*
 * Wraps a one-argument callback as a no-argument function that sends it a fixed value chosen by
 * kind: 0 sends the Integer 9, and anything else sends ActionType.RENEW.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.ftd.ActionType;

public final class ActionLambda implements Function0 {
    // Selects which value is passed to the callback
    public final int kind;
    public final Function1 $callback;

    public ActionLambda(int i, Function1 function1) {
        this.kind = i;
        this.$callback = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any kind other than 0, negative values included, takes the RENEW branch, and the
        // callback's own result is discarded.
        switch (this.kind) {
            case 0:
                Integer num = 9;
                this.$callback.invoke(num);
                return Unit.INSTANCE;
            default:
                ActionType RENEW = ActionType.RENEW;
                this.$callback.invoke(RENEW);
                return Unit.INSTANCE;
        }
    }
}
