/*
 * A second no-op Throwable consumer; loadSubscriptions attaches it to the balance accounts
 * request.
 */
package app.notifications.settings

object ErrorIgnoringConsumer : I8.e_2<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
