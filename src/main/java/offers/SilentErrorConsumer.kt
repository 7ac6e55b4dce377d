/*
 * Error consumer that discards each throwable it is given and does nothing else.
 */
package offers

import func.throwing.ThrowingConsumer

object SilentErrorConsumer : ThrowingConsumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // ignore
    }
}
