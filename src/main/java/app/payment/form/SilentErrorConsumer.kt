/*
 * Error consumer that discards every throwable; accept has no effect.
 */
package app.payment.form

import func.throwing.ThrowingConsumer

object SilentErrorConsumer : ThrowingConsumer<Throwable> {
    @Throws
    override fun accept(e: Throwable) {
        // Errors are deliberately ignored
    }
}
