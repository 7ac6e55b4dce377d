package F8;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * RxJava's Observable under its minified name. Subclasses emit in the library's subscribeActual;
 * the minified operators below hand their work to the library's.
 */
public abstract class i_2<T> extends Observable<T> {

    /** Observable.fromIterable */
    public static <T> i_2<T> p(Iterable<? extends T> source) {
        return Rx.observable(Observable.fromIterable(source));
    }

    /** Observable.just */
    public static <T> i_2<T> q(T item) {
        return Rx.observable(Observable.just(item));
    }

    /** Observable.concat of three sources, one after the other */
    public static <T> i_2<T> d(ObservableSource<? extends T> first, ObservableSource<? extends T> second,
                               ObservableSource<? extends T> third) {
        return Rx.observable(Observable.concat(first, second, third));
    }

    /** Observable.merge of two sources */
    public static <T> i_2<T> f(ObservableSource<? extends T> first, ObservableSource<? extends T> second) {
        return Rx.observable(Observable.merge(first, second));
    }

    /** firstOrError */
    public final n_2<T> m() {
        return Rx.single(firstOrError());
    }

    /** flatMap with the given concurrency */
    public final <R> i_2<R> n(Function<? super T, ? extends ObservableSource<? extends R>> mapper, int maxConcurrency) {
        return Rx.observable(flatMap(mapper, maxConcurrency));
    }

    /** map */
    public final <R> i_2<R> r(Function<? super T, ? extends R> mapper) {
        return Rx.observable(map(mapper));
    }

    /** first, or the default item when the source is empty */
    public final n_2<T> l(T defaultItem) {
        return Rx.single(first(defaultItem));
    }

    /**
     * concatEager over a source of sources (Observable.concatEager of an Iterable): up to
     * maxConcurrency inner sources run at once, and their items come out source after source.
     */
    public final <R> i_2<R> h(int maxConcurrency, int prefetch, boolean tillTheEnd) {
        Function<T, ObservableSource<R>> identity = source -> (ObservableSource<R>) source;
        return Rx.observable(concatMapEagerDelayError(identity, tillTheEnd, maxConcurrency, prefetch));
    }

    /** toList */
    public final n_2<java.util.List<T>> B() {
        return Rx.single(toList());
    }

    /** Observable.timer: one item after the delay in milliseconds, on the scheduler */
    public static i_2<Long> A(long delayMillis, Scheduler scheduler) {
        return Rx.observable(Observable.timer(delayMillis, java.util.concurrent.TimeUnit.MILLISECONDS, scheduler));
    }

    /** Observable.error */
    public static <T> i_2<T> j(Throwable error) {
        return Rx.observable(Observable.error(error));
    }

    /** doOnError */
    public final i_2<T> i(Consumer<? super Throwable> onError) {
        return Rx.observable(doOnError(onError));
    }

    /** subscribeOn */
    public final i_2<T> y(Scheduler scheduler) {
        return Rx.observable(subscribeOn(scheduler));
    }

    /** toMultimap: groups the selected values per key into lists, in the map that the supplier makes */
    @SuppressWarnings("unchecked")
    public final <K, V> n_2<java.util.Map<K, java.util.List<V>>> C(Function<? super T, ? extends K> keySelector,
                                                                  Function<? super T, ? extends V> valueSelector,
                                                                  Supplier<? extends java.util.Map<?, ?>> mapSupplier) {
        Supplier<java.util.Map<K, java.util.Collection<V>>> supplier =
                () -> (java.util.Map<K, java.util.Collection<V>>) mapSupplier.get();
        Single<java.util.Map<K, java.util.Collection<V>>> grouped =
                toMultimap(keySelector, valueSelector, supplier, key -> new java.util.ArrayList<V>());
        return Rx.single((Single<java.util.Map<K, java.util.List<V>>>) (Single<?>) grouped);
    }

    /** toSortedList */
    public final n_2<java.util.List<T>> D(java.util.Comparator<? super T> comparator) {
        return Rx.single(toSortedList(comparator));
    }

    /** subscribe an observer */
    public final void e(Observer<? super T> observer) {
        subscribe(observer);
    }

    /** subscribe with an item, an error and a completion callback */
    public io.reactivex.rxjava3.disposables.Disposable w(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
                          io.reactivex.rxjava3.functions.Action onComplete) {
        return subscribe(onNext, onError, onComplete);
    }

    /** filter */
    public final i_2<T> k(Predicate<? super T> predicate) {
        return Rx.observable(filter(predicate));
    }

    /** observeOn */
    public final i_2<T> s(Scheduler scheduler) {
        return Rx.observable(observeOn(scheduler));
    }
}
