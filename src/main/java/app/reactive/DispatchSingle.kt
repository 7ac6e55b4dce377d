package app.reactive

/** RxJava's Completable that runs a Runnable when subscribed, under the name its callers import. */
typealias DispatchSingle = io.reactivex.rxjava3.internal.operators.completable.CompletableFromRunnable
