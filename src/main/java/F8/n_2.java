package F8;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;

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

    /** Single.zip of two sources */
    public static <T1, T2, R> n_2<R> t(SingleSource<? extends T1> first, SingleSource<? extends T2> second,
                                      BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return Rx.single(Single.zip(first, second, zipper));
    }

    /** Single.zip of three sources */
    public static <T1, T2, T3, R> n_2<R> s(SingleSource<? extends T1> first, SingleSource<? extends T2> second,
                                          SingleSource<? extends T3> third,
                                          Function3<? super T1, ? super T2, ? super T3, ? extends R> zipper) {
        return Rx.single(Single.zip(first, second, third, zipper));
    }

    /** map */
    public final <R> n_2<R> j(Function<? super T, ? extends R> mapper) {
        return Rx.single(map(mapper));
    }

    /** filter */
    public final f_2<T> g(io.reactivex.rxjava3.functions.Predicate<? super T> predicate) {
        return Rx.maybe(filter(predicate));
    }

    /** onErrorReturnItem */
    public final n_2<T> k(T item) {
        return Rx.single(onErrorReturnItem(item));
    }

    /** flattenAsObservable */
    public final <U> i_2<U> h(Function<? super T, ? extends Iterable<? extends U>> mapper) {
        return Rx.observable(flattenAsObservable(mapper));
    }

    /** subscribeOn */
    public final n_2<T> n(Scheduler scheduler) {
        return Rx.single(subscribeOn(scheduler));
    }

    /** doOnError */
    public final n_2<T> e(Consumer<? super Throwable> onError) {
        return Rx.single(doOnError(onError));
    }

    /** toObservable */
    public final i_2<T> r() {
        return Rx.observable(toObservable());
    }

    /** toMaybe */
    public final f_2<T> q() {
        return Rx.maybe(toMaybe());
    }

    /** subscribe with a success and an error consumer */
    public final M8.g_2 l(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        M8.g_2 observer = new M8.g_2(onSuccess, onError);
        subscribe(observer);
        return observer;
    }
}
