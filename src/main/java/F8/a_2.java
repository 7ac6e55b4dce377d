package F8;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * RxJava's Completable under its minified name. Subclasses emit in the library's subscribeActual;
 * the minified operators below hand their work to the library's.
 */
public abstract class a_2 extends Completable implements c_2 {

    /** subscribe, under the CompletableSource's minified name */
    @Override
    public final void e(b_2 observer) {
        subscribe(observer);
    }

    /** Completable.fromSingle */
    public static <T> a_2 l(SingleSource<T> single) {
        return Rx.completable(Completable.fromSingle(single));
    }

    /** Completable.mergeArray */
    public static a_2 m(CompletableSource... sources) {
        return Rx.completable(Completable.mergeArray(sources));
    }

    /** Completable.timer */
    public static a_2 r(long delay, TimeUnit unit) {
        return Rx.completable(Completable.timer(delay, unit));
    }

    /** andThen another Completable */
    public final a_2 f(CompletableSource next) {
        return Rx.completable(andThen(next));
    }

    /** andThen a Single */
    public final <T> n_2<T> g(SingleSource<T> next) {
        return Rx.single(andThen(next));
    }

    /** delay by the given milliseconds */
    public final a_2 i(long delayMillis) {
        return Rx.completable(delay(delayMillis, TimeUnit.MILLISECONDS));
    }

    /** subscribe with a completion action and an error consumer */
    public final M8.f_2 n(Action onComplete, Consumer<? super Throwable> onError) {
        M8.f_2 observer = new M8.f_2(onError, onComplete);
        subscribe(observer);
        return observer;
    }

    /** subscribe, ignoring the outcome */
    public final M8.j_2 o() {
        M8.j_2 observer = new M8.j_2();
        subscribe(observer);
        return observer;
    }

    /** doOnComplete: runs the action when the source completes, before the downstream completes */
    public final a_2 j(Action onComplete) {
        return Rx.completable(doOnComplete(onComplete));
    }

    /** doOnError: hands the error to the consumer before the downstream gets it */
    public final a_2 k(Consumer<? super Throwable> onError) {
        return Rx.completable(doOnError(onError));
    }

    /** subscribeOn */
    public final a_2 q(Scheduler scheduler) {
        return Rx.completable(subscribeOn(scheduler));
    }
}
