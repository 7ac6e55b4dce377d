/*
 * Serves two roles, depending on what owner is. As a critical section it persists an EventRecord
 * through an EventWorker's store. As a future body it replaces a MutableStateHolder's pending
 * entry. The casts mean each role works only with the matching owner and value types.
 */
package app.camera.preview;

import app.event.EventRecord;
import app.pair.ValuePair;
import app.sync.Guard;
import app.worker.EventWorker;

public final class PendingValueFuture implements androidx.concurrent.futures.b_2.c_2, Guard.CriticalSection {
    public final Object owner;
    public final Object value;

    public PendingValueFuture(Object owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object execute() {
        EventWorker worker = (EventWorker) this.owner;
        EventRecord event = (EventRecord) this.value;
        return worker.store.persist(event);
    }

    @Override
    public Object e(androidx.concurrent.futures.b_2.a_2 completer) {
        MutableStateHolder mutableStateHolder = (MutableStateHolder) this.owner;
        // Any previous pending completer is signalled through c() before it is replaced, so only
        // one completer stays pending.
        ValuePair pending = mutableStateHolder.pending;
        if (pending != null) {
            ((androidx.concurrent.futures.b_2.a_2) pending.first).c();
        }
        Object obj;
        mutableStateHolder.pending = new ValuePair<>(completer, obj = this.value);
        return "PendingValue " + obj;
    }
}
