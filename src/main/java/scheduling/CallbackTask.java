/*
 * A queued task that invokes its callback on each runOnce call and returns -1; the constructor
 * passes true to QueuedTask.
 */
package scheduling;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackTask extends QueuedTask {
    public final Function0<Unit> callback;

    public CallbackTask(String tid, Function0<Unit> callback) {
        super(tid, true);
        this.callback = callback;
    }

    @Override
    public final long runOnce() {
        this.callback.invoke();
        return -1L;
    }
}
