/*
 * Kotlin zero-argument function that runs the wrapped action and returns Unit. The id only picks a
 * switch branch, and both branches do the same thing.
 */
package app.loans.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackAction implements Function0 {
    public final int id;
    public final Function0 action;

    public CallbackAction(int id, Function0 function0) {
        this.id = id;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                action.invoke();
                return Unit.INSTANCE;
            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
