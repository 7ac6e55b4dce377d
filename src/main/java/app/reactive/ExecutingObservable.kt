package app.reactive

/** RxJava's Completable that hides its source's identity, under the name its callers import. */
typealias ExecutingObservable = io.reactivex.rxjava3.internal.operators.completable.CompletableHide
