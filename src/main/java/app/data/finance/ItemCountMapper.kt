/*
 * Counts the subscriptions in an envelope as its list's size, for example 0 when the list is
 * empty.
 */
package app.data.finance

import I8.g_2
import app.identity.SubscriptionsEnvelope

object ItemCountMapper : g_2<SubscriptionsEnvelope, Int> {
    override fun apply_2(response: SubscriptionsEnvelope) = response.subscriptions.size
}
