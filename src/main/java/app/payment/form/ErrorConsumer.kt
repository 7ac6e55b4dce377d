/*
 * Accepts any throwable and does nothing with it.
 */
package app.payment.form

import func.throwing.ThrowingConsumer

object ErrorConsumer : ThrowingConsumer<Throwable> {
    override fun accept(it: Throwable) {}
}
