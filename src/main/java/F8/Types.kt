package F8

/** RxJava's Single, Completable and Observable, under the names their callers here import. */
typealias Single<T> = io.reactivex.rxjava3.core.Single<T>

typealias Completable = io.reactivex.rxjava3.core.Completable

typealias Observable<T> = io.reactivex.rxjava3.core.Observable<T>

/** The Completable that a task is wrapped in (Completable.wrap) before further steps are chained. */
typealias CompletableTask = io.reactivex.rxjava3.core.Completable

/** A source of completion (CompletableSource): subscribe is handed the observer to complete. */
typealias OnSubscribe = io.reactivex.rxjava3.core.CompletableSource

/** The observer (CompletableObserver) that an OnSubscribe completes. */
typealias Emitter = io.reactivex.rxjava3.core.CompletableObserver
