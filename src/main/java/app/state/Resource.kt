package app.state

/**
 * The state of a value that is loaded for a screen: still loading, loaded ([ResultHolder]), loaded
 * but empty, or failed with an error code ([ErrorState]).
 */
sealed class Resource<T>

class LoadingState<T> : Resource<T>()

class EmptyState<T> : Resource<T>()

/** A failed load; [value] is the error code the screen shows a message for, when there is one. */
class ErrorState<T>(val value: String?) : Resource<T>() {
    /** Set once the error has been shown, so the same state delivered again shows nothing. */
    var handled: Boolean = false

    /** The error code, the same as [value]. */
    val content: String?
        get() = value
}

class ResultHolder<T>(private val value: T) : Resource<T>() {
    fun value(): T = value
}
