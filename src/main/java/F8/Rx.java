package F8;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Glue between the minified RxJava types of this package and the library's own.
 */
final class Rx {

    private Rx() {
    }

    /** The library Disposable as a G8.b_2. */
    static G8.b_2 disposable(Disposable d) {
        if (d instanceof G8.b_2) {
            return (G8.b_2) d;
        }
        return new G8.b_2() {
            @Override
            public boolean d() {
                return d.isDisposed();
            }

            @Override
            public void dispose() {
                d.dispose();
            }
        };
    }

    /** The library SingleObserver as an o_2. */
    @SuppressWarnings("unchecked")
    static <T> o_2<T> observer(SingleObserver<? super T> observer) {
        if (observer instanceof o_2) {
            return (o_2<T>) observer;
        }
        return new o_2<T>() {
            @Override
            public void c(G8.b_2 d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onSuccess(T value) {
                observer.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }
        };
    }

    /** The library Single as an n_2; an n_2 is returned as it is. */
    static <T> n_2<T> single(Single<T> source) {
        if (source instanceof n_2) {
            return (n_2<T>) source;
        }
        return new n_2<T>() {
            @Override
            public void m(o_2<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }
}
