/*
 * Pulls the customer out of a subscriptions envelope, throwing NullPointerException with "Missing
 * customer" when it is absent.
 */
package app.data.finance

import I8.g_2
import app.identity.Customer
import app.identity.SubscriptionsEnvelope

object CustomerMapper : g_2<SubscriptionsEnvelope, Customer> {
    override fun apply_2(response: SubscriptionsEnvelope) =
            response.customer ?: throw NullPointerException("Missing customer")
}
