/*
 * An RxJava observer that forwards onSuccess and onError to a wrapped observer and passes each
 * disposable received in c, together with the stored reference, to J8.a_2.e.
 */
package app.rx.consumer;

import F8.o_2;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubscriberAdapter implements o_2 {
    
    public Serializable reference;
    public Object observer;
    
    @Override
    public void c(G8.b_2 d) {
        J8.a_2.e((AtomicReference) reference, d);
    }
    
    @Override
    public void onError(Throwable t) {
        ((o_2) observer).onError(t);
    }
    
    @Override
    public void onSuccess(Object t) {
        ((o_2) observer).onSuccess(t);
    }
    
    public SingleSubscriberAdapter(AtomicReference reference, o_2 observer) {
        this.reference = reference;
        this.observer = observer;
    }

    /**
     * With this constructor both fields stay null, so they must be assigned before any signal
     * arrives, or onError and onSuccess throw NullPointerException.
     */
    public SingleSubscriberAdapter() {}
}
