package F8;

import io.reactivex.rxjava3.core.SingleSource;

/**
 * RxJava's SingleSource under its minified name: a subscribes an o_2, b waits for the result.
 */
public interface q_2<T> extends SingleSource<T> {

    default void a(o_2<? super T> observer) {
        subscribe(observer);
    }

    /** Waits for the result and returns it (or throws the error). */
    default T b() {
        return io.reactivex.rxjava3.core.Single.wrap(this).blockingGet();
    }
}
