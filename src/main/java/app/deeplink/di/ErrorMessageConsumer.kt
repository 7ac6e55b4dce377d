/*
 * Consumes a throwable by reading its message; nothing is returned or stored.
 */
package app.deeplink.di

import func.throwing.ThrowingConsumer

object ErrorMessageConsumer: ThrowingConsumer<Throwable> {
    override fun accept(error: Throwable) {
        error.message
    }
}
