package app.rx

/** RxJava 3's Single under the name its callers import. */
typealias Single<T> = io.reactivex.rxjava3.core.Single<T>
