/*
 * Adapts a coroutine observer to RxJava's Cancellable, calling its i method with null when
 * cancelled.
 */
package app.common.coroutines;

import io.reactivex.rxjava3.functions.Cancellable;

public final class CoroutineCancelHandle implements Cancellable {
    public final g9.a_2 subscriber;

    public CoroutineCancelHandle(g9.a_2 observer) {
        this.subscriber = observer;
    }

    @Override
    public final void cancel() {
        subscriber.i(null);
    }
}
