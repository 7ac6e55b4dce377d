/*
 * Adapts a no-argument callback to Function0; each call runs the stored action exactly once and
 * returns Unit.
 */
package app.mellenix.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FallbackActionRunner implements Function0 {
    public final int kind;
    public final Function0 action;

    public FallbackActionRunner(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // All three branches are identical, so any kind value, including ones other than 0 and 1,
        // gives the same result.
        switch (kind) {
            case 0:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    action.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
