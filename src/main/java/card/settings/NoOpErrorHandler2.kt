/*
 * Error consumer that takes any throwable and ignores it.
 */
package card.settings

import func.throwing.ThrowingConsumer

internal object NoOpErrorHandler2 : ThrowingConsumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
