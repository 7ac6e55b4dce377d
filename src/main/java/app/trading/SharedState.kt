package app.trading

/**
 * A holder whose [value] is swapped atomically, through an AtomicReferenceFieldUpdater on
 * "value" (see ViewHelpers.compareAndSetOrRetry).
 */
open class SharedState {
    @Volatile
    @JvmField
    var value: Any? = null
}
