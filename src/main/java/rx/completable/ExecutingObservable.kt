package rx.completable

/** A Completable whose outcome is delivered on a given scheduler: RxJava 3's CompletableObserveOn. */
typealias ExecutingObservable = io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn
