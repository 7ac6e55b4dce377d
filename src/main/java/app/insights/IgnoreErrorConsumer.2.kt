package app.insights

import I8.ThrowingConsumer

/**
 * Used where a failed check should leave the panel unchanged rather than show an error.
 */
object IgnoreErrorConsumer : ThrowingConsumer<Throwable> {
    override fun accept(it: Throwable) {
        // Errors are deliberately ignored.
    }
}
