package F8;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * RxJava's SingleObserver under its minified name: c receives the subscription's b_2, then exactly
 * one of onSuccess and onError follows.
 */
public interface o_2<T> extends SingleObserver<T> {

    void c(G8.b_2 d);

    @Override
    default void onSubscribe(Disposable d) {
        c(Rx.disposable(d));
    }
}
