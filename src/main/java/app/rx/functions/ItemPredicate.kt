package app.rx.functions

/** RxJava 3's Predicate under the name its callers use: test tells whether an item passes. */
typealias ItemPredicate<T> = io.reactivex.rxjava3.functions.Predicate<T>
