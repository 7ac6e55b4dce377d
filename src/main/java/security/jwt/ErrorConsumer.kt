/*
 * Singleton consumer whose accept discards any Throwable without rethrowing it.
 */
package security.jwt

import func.throwing.ThrowingConsumer

object ErrorConsumer : ThrowingConsumer<Throwable> {
    // Ignores the error.
    override fun accept(error: Throwable) {
    }
}
