package app.coroutine

/** Handler for a throwable that a coroutine did not catch. */
fun interface ThrowableHandler {
    fun handleException(th: Throwable)
}
