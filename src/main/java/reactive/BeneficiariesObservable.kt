package reactive

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

/** RxJava 3's Observable factories that the list mappers build their items with. */
object BeneficiariesObservable {

    /** Emits [item] once. */
    @JvmStatic
    fun <T : Any> just(item: T): Observable<T> = Observable.just(item)

    /** Emits the items of [items] in order; a null item fails the stream, as in RxJava. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Any> fromIterable(items: Iterable<T?>): Observable<T> = Observable.fromIterable(items as Iterable<T>)

    /** Emits all of [first], then all of [second]. */
    @JvmStatic
    fun <T : Any> concat(first: ObservableSource<out T>, second: ObservableSource<out T>): Observable<T> =
        Observable.concat(first, second)
}
