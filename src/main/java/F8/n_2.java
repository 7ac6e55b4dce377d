package F8;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * RxJava's Single under its minified name. Subclasses emit in m; every n_2 is a library Single, and
 * the minified operators below hand their work to the library's.
 */
public abstract class n_2<T> extends Single<T> implements q_2<T> {

    @Override
    protected final void subscribeActual(SingleObserver<? super T> observer) {
        m(Rx.observer(observer));
    }

    /** Emits to the observer; the minified subscribeActual. */
    public abstract void m(o_2<? super T> observer);

    /** Single.just */
    public static <T> n_2<T> i(T item) {
        return Rx.single(Single.just(item));
    }

    /** Single.error */
    public static <T> n_2<T> f(Throwable error) {
        return Rx.single(Single.error(error));
    }
}
