package S8

/** RxJava's MaybeMap: the Maybe of the mapped item (T is the source's item type). */
@Suppress("unused")
typealias MaybeMap<T, R> = io.reactivex.rxjava3.core.Maybe<R>
