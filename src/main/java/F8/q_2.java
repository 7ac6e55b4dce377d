package F8;

import io.reactivex.rxjava3.core.SingleSource;

/**
 * RxJava's SingleSource under its minified name: a subscribes an o_2.
 */
public interface q_2<T> extends SingleSource<T> {

    default void a(o_2<? super T> observer) {
        subscribe(observer);
    }
}
