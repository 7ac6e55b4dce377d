package app.analytics2

/** Builds the exceptions that the semantics code throws when its tree is not as expected. */
object Exceptions {

    /** An exception for a lookup that found no value; [message] says which. */
    @JvmStatic
    fun create(message: String): IllegalStateException = IllegalStateException(message)

    /** An exception for a node in an unexpected state; [message] says which. */
    @JvmStatic
    fun newException(message: String): IllegalStateException = IllegalStateException(message)
}
