package F8;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import org.reactivestreams.Subscription;

/**
 * RxJava's FlowableSubscriber under its minified name: e receives the Kr.c_2 subscription, a each
 * item, then b() on completion or onError.
 */
public interface e_2<T> extends FlowableSubscriber<T> {

    void e(Kr.c_2 s);

    void a(T item);

    void b();

    @Override
    default void onSubscribe(Subscription s) {
        e(Rx.subscription(s));
    }

    @Override
    default void onNext(T item) {
        a(item);
    }

    @Override
    default void onComplete() {
        b();
    }
}
