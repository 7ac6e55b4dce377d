package F8;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * RxJava's Observer under its minified name: c receives the subscription's b_2, a each item, then
 * b() on completion or onError.
 */
public interface l_2<T> extends Observer<T> {

    void c(G8.b_2 d);

    void a(T item);

    void b();

    @Override
    default void onSubscribe(Disposable d) {
        c(Rx.disposable(d));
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
