package app.insights

import func.throwing.ThrowingConsumer

/**
 * Swallows any failure with no logging, no state change and no rethrow. Used where a failed check
 * should leave the panel unchanged rather than show an error.
 */
object IgnoreErrorConsumer : ThrowingConsumer<Throwable>, I8.e_2<Throwable> {
	@Throws(Throwable::class)
	override fun accept(t: Throwable) {
		// The error is ignored
	}
}
