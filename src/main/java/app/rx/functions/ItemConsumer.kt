package app.rx.functions

/** RxJava 3's Consumer under the name its callers use: accept receives each item. */
typealias ItemConsumer<T> = io.reactivex.rxjava3.functions.Consumer<T>
