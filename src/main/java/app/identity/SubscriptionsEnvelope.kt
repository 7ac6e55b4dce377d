/*
 * Groups an optional customer, its subscriptions and a continuation key from one JSON response.
 */
package app.identity

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
public data class SubscriptionsEnvelope(
    @SerializedName("customer") public var customer: Customer?,
    @SerializedName("subscriptions") public var subscriptions: List<Subscription>,
    @SerializedName("continuation_key") public var continuationKey: Int
) : ActionCallback {
    /**
     * Runs the customer's perform only when it is set, then runs each subscription's perform in
     * list order.
     */
    override fun perform() {
        customer?.perform()
        subscriptions.forEach { it.perform() }
    }
}
