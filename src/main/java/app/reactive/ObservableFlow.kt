package app.reactive

/** RxJava's Completable that signals on another scheduler, under the name its callers import. */
typealias ObservableFlow = io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn
