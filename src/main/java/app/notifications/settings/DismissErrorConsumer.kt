/*
 * Accepts any Throwable and does nothing with it, so an error given here goes no further.
 */
package app.notifications.settings

object DismissErrorConsumer : I8.e_2<Throwable> {
	override fun accept(throwable: Throwable) {}
}
