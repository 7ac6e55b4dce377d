package app.support

import func.throwing.ThrowingConsumer

/**
 * A Throwable consumer that reads the error's message and returns without rethrowing it.
 */
object ErrorReportLogger : ThrowingConsumer<Throwable> {
    override fun accept(info: Throwable) {
        info.message
    }
}
