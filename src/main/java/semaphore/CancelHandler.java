/*
 * Three-argument callback that ignores its arguments, clears the holder's state through the shared
 * stateUpdater, then disposes the holder with null, returning Unit.
 */
package semaphore;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class CancelHandler implements Function3 {
    public final DisposableHolder holder;
    public final DisposableHolder.Waiter waiter;

    public CancelHandler(DisposableHolder disposableHolder, DisposableHolder.Waiter waiter) {
        this.holder = disposableHolder;
        this.waiter = waiter;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        // Acts only as a null check: a null waiter throws NullPointerException before the holder
        // is touched.
        this.waiter.getClass();
        DisposableHolder.stateUpdater.set(this.holder, null);
        this.holder.dispose(null);
        return unit;
    }
}
