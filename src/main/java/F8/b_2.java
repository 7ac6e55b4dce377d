package F8;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * RxJava's CompletableObserver under its minified name: c receives the subscription's b_2, then
 * b() on completion or onError.
 */
public interface b_2 extends CompletableObserver {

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
