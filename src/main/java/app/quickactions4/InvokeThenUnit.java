/*
 * Adapts a Function0 into one that returns kotlin Unit. Calling invoke runs target once, discards
 * its result and returns Unit.INSTANCE. Both switch branches do the same thing for every arity.
 */
package app.quickactions4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeThenUnit implements Function0 {
    public final int $arity;
    public final Function0 target;

    public InvokeThenUnit(int arity, Function0 target) {
        this.$arity = arity;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$arity) {
            case 0:
                this.target.invoke();
                return Unit.INSTANCE;
            default:
                this.target.invoke();
                return Unit.INSTANCE;
        }
    }
}
