package rx

/** RxJava 3's [io.reactivex.rxjava3.core.Single] under the name the callers use. */
typealias Single<T> = io.reactivex.rxjava3.core.Single<T>
