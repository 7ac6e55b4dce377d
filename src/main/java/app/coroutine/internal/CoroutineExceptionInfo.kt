package app.coroutine.internal

import kotlin.coroutines.CoroutineContext

/**
 * Attached as a suppressed exception to an unhandled coroutine failure, so the report names the
 * coroutine context it happened in. It carries no stack trace of its own.
 */
class CoroutineExceptionInfo(private val context: CoroutineContext) : RuntimeException() {

    override fun getLocalizedMessage(): String = context.toString()

    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
