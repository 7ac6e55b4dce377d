package app.window

/**
 * A value checked by a chain of [require] conditions: [value] is the value while every condition
 * held, and what the [Binder2] mode decides once one failed.
 */
abstract class Binder3<T : Any> {
    abstract val value: T?

    abstract fun require(message: String, condition: (T) -> Boolean): Binder3<T>

    /** The failure message followed by the value it was about. */
    protected fun formatMessage(value: Any, message: String): String = "$message value: $value"
}
