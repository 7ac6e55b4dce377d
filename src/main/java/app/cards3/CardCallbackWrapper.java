/*
 * Zero-argument callback that runs a wrapped Function0 and returns Unit.
 */
package app.cards3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CardCallbackWrapper implements Function0 {
    public final int kind;
    public final Function0 action;

    public CardCallbackWrapper(int i, Function0 function0) {
        this.kind = i;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches do the same thing, so any kind value, including ones not listed, runs
        // action once.
        switch(this.kind) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
