package app.rx.maybe

/**
 * RxJava 3's Maybe that signals its source's result on the given scheduler, built as
 * `ExecutingObservable(source, scheduler)`.
 */
typealias ExecutingObservable<T> = io.reactivex.rxjava3.internal.operators.maybe.MaybeObserveOn<T>
