/*
 * Drops every throwable it receives, so an error sent here ends without any reaction.
 */
package loan.ui

import func.throwing.ThrowingConsumer

internal object NoOpErrorConsumerD : ThrowingConsumer<Throwable> {
    @Throws(Throwable::class)
    override fun accept(error: Throwable) {
        // Errors are deliberately ignored.
    }
}
