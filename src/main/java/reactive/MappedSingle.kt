package reactive

/** A Single whose value is mapped by a function: RxJava 3's SingleMap. */
typealias MappedSingle<T, R> = io.reactivex.rxjava3.internal.operators.single.SingleMap<T, R>
