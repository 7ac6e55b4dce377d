package app.rx

/** RxJava 3's Observable under the name its callers import. */
typealias Observable<T> = io.reactivex.rxjava3.core.Observable<T>
