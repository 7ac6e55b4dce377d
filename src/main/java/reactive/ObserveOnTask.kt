package reactive

/** A Single whose result is delivered on a given scheduler: RxJava 3's SingleObserveOn. */
typealias ObserveOnTask<T> = io.reactivex.rxjava3.internal.operators.single.SingleObserveOn<T>
