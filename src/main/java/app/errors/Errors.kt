package app.errors

/** Throws the exceptions that generated code raises for an impossible case. */
object Errors {

    /** Throws an [IndexOutOfBoundsException] with [message]. */
    @JvmStatic
    fun throwIndexOutOfBounds(message: String): Nothing = throw IndexOutOfBoundsException(message)
}
