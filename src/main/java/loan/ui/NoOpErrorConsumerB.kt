/*
 * Swallows each throwable passed to it, so errors routed here produce no effect.
 */
package loan.ui

import func.throwing.ThrowingConsumer

internal object NoOpErrorConsumerB : ThrowingConsumer<Throwable> {
    @Throws(Throwable::class)
    override fun accept(throwable: Throwable) {
        // Errors are deliberately ignored.
    }
}
