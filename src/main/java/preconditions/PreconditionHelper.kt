package preconditions

/** Failures of argument checks. */
object PreconditionHelper {

    /** Throws an IllegalArgumentException with [message]. */
    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
