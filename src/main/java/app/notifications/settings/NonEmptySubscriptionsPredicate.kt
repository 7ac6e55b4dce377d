/*
 * Lets a SubscriptionsEnvelope pass only when its subscriptions list has at least one entry;
 * loadSubscriptions applies it to the subscriptions request.
 */
package app.notifications.settings

import app.account2.SubscriptionsEnvelope

object NonEmptySubscriptionsPredicate : I8.h_2<SubscriptionsEnvelope> {
	override fun test(subscriptionsEnvelope: SubscriptionsEnvelope): Boolean {
		return subscriptionsEnvelope.subscriptions.isNotEmpty()
	}
}
