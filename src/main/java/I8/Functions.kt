package I8

/** The throwing functional interfaces stand in func.throwing. */
typealias ThrowingConsumer<T> = func.throwing.ThrowingConsumer<T>

typealias ThrowingFunction<T, R> = func.throwing.ThrowingFunction<T, R>

typealias ThrowingPredicate<T> = func.throwing.ThrowingPredicate<T>

typealias ThrowingRunnable = func.throwing.ThrowingRunnable

typealias ThrowingSupplier = func.throwing.ThrowingSupplier<Any>
