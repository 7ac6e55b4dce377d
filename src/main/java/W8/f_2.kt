package W8

/** RxJava's HashMapSupplier (INSTANCE gives a new HashMap), under its minified name. */
typealias f_2 = io.reactivex.rxjava3.internal.util.HashMapSupplier
