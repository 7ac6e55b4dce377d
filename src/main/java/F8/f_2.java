package F8;

import io.reactivex.rxjava3.core.Maybe;

/**
 * RxJava's Maybe under its minified name. Subclasses emit in the library's subscribeActual; the
 * minified operators below hand their work to the library's.
 */
public abstract class f_2<T> extends Maybe<T> {

    /** Maybe.just */
    public static <T> f_2<T> c(T item) {
        return Rx.maybe(Maybe.just(item));
    }
}
