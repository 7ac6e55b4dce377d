package preconditions

/** Checks of state that cannot go on when they fail. */
object Checks {

    /** Throws an IllegalStateException with [message]. */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
