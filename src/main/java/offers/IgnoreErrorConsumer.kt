/*
 * Error consumer that drops every throwable it receives without acting on it.
 */
package offers

import func.throwing.ThrowingConsumer

object IgnoreErrorConsumer : ThrowingConsumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // ignore
    }
}
