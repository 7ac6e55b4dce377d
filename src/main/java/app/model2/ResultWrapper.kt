package app.model2

/**
 * A response envelope around one value; [value] unwraps it.
 */
interface ResultWrapper<out T> {
    fun value(): T
}
