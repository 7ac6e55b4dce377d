/*
 * Accepts a Throwable and drops it, so the shared instance can be passed wherever a do-nothing
 * error handler is needed.
 */
package app.common.bus

import func.throwing.ThrowingConsumer

class ErrorConsumer<T : Any> : ThrowingConsumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Errors are deliberately ignored
    }

    companion object {
        @JvmField val instance: ErrorConsumer<Any> = ErrorConsumer()
    }

}
