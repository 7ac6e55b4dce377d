package reactive

/** RxJava 3's [io.reactivex.rxjava3.core.Completable] under the name the callers use. */
typealias Completable = io.reactivex.rxjava3.core.Completable
