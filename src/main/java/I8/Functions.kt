package I8

/** RxJava's Function, BiFunction and Predicate under the names their callers here use. */
typealias Function<T, R> = io.reactivex.rxjava3.functions.Function<T, R>

typealias BiFunction<T1, T2, R> = io.reactivex.rxjava3.functions.BiFunction<T1, T2, R>

typealias Predicate<T> = io.reactivex.rxjava3.functions.Predicate<T>

/** The throwing functional interfaces stand in func.throwing. */
typealias ThrowingConsumer<T> = func.throwing.ThrowingConsumer<T>

typealias ThrowingFunction<T, R> = func.throwing.ThrowingFunction<T, R>

typealias ThrowingPredicate<T> = func.throwing.ThrowingPredicate<T>

typealias ThrowingRunnable = func.throwing.ThrowingRunnable

typealias ThrowingSupplier = func.throwing.ThrowingSupplier<Any>
