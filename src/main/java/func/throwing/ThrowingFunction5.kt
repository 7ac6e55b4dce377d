package func.throwing

/** The name some Kotlin callers use for [ThrowingFunction]. */
typealias ThrowingFunction5<T, R> = ThrowingFunction<T, R>
