package F8;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * RxJava's MaybeObserver under its minified name: c receives the subscription's b_2, then one of
 * onSuccess, b() (empty) and onError.
 */
public interface g_2<T> extends MaybeObserver<T> {

    void c(G8.b_2 d);

    void b();

    @Override
    default void onSubscribe(Disposable d) {
        c(Rx.disposable(d));
    }

    @Override
    default void onComplete() {
        b();
    }
}
