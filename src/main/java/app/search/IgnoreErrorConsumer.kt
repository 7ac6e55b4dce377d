package app.search

import I8.e_2

/**
 * This object holds no state, so one instance serves every caller.
 */
object IgnoreErrorConsumer : e_2<Throwable> {
	// Errors are deliberately ignored
	override fun accept(value: Throwable) {}
}
