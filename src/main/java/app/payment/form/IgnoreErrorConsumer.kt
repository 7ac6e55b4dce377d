/*
 * Error consumer whose accept does nothing, so every error is dropped.
 */
package app.payment.form

import func.throwing.ThrowingConsumer

object IgnoreErrorConsumer : ThrowingConsumer<Throwable> {
    @Throws
    override fun accept(e: Throwable) {
    }
}
