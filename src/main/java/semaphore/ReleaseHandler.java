/*
 * Three-argument callback that ignores its arguments and calls release on its Amount once per
 * invocation, returning Unit.
 */
package semaphore;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ReleaseHandler implements Function3 {
    public final Amount amount;

    public ReleaseHandler(Amount amount) {
        this.amount = amount;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        this.amount.release();
        return unit;
    }
}
