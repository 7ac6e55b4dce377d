package rxops

/** An Observable whose items are mapped by a function: RxJava 3's ObservableMap. */
typealias MappingObservable<T, U> = io.reactivex.rxjava3.internal.operators.observable.ObservableMap<T, U>
