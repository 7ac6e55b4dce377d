package F8;

import io.reactivex.rxjava3.core.Flowable;
import org.reactivestreams.Subscriber;

/**
 * RxJava's Flowable under its minified name. Subclasses emit in h; every d_2 is a library Flowable,
 * and the minified operators below hand their work to the library's.
 */
public abstract class d_2<T> extends Flowable<T> {

    /** The default buffer size, Flowable.bufferSize(). */
    public static final int a = Flowable.bufferSize();

    @Override
    protected final void subscribeActual(Subscriber<? super T> subscriber) {
        h(Rx.subscriber(subscriber));
    }

    /** Emits to the subscriber; the minified subscribeActual. */
    public abstract void h(e_2<? super T> subscriber);

    /** Flowable.subscribe(FlowableSubscriber) */
    public final void g(e_2<? super T> subscriber) {
        subscribe(subscriber);
    }

    /** Flowable.fromArray */
    @SafeVarargs
    public static <T> d_2<T> d(T... items) {
        return Rx.flowable(Flowable.fromArray(items));
    }
}
