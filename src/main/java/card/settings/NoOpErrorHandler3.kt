/*
 * Error consumer that receives any throwable and discards it without action.
 */
package card.settings

import func.throwing.ThrowingConsumer

internal object NoOpErrorHandler3 : ThrowingConsumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
