package app.events

/**
 * A value handed on once, as through LiveData: the first [consume] gives it, every later call
 * gives null, so an observer that comes back does not act on it again.
 */
class SingleEvent<T>(private val value: T) {

    /** Whether the value was handed out already. */
    private var isConsumed = false

    /** Gives the value the first time, then null. */
    @Synchronized
    fun consume(): T? {
        if (isConsumed) return null
        isConsumed = true
        return value
    }

    /** The same as [consume], under the name the ResultHolder callers use. */
    fun take(): T? = consume()
}
