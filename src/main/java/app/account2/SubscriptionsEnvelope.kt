/*
 * Holds the subscriptions list read from JSON and forwards perform to each entry. Equality and
 * hash come from the list itself.
 */
package app.account2

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class SubscriptionsEnvelope : ActionCallback {

    @SerializedName("subscriptions")
    val subscriptions: ArrayList<Subscription>

    init {

        // Starts as an empty list, so perform loops zero times until a list is filled in.
        subscriptions = ArrayList()
    }

    override fun perform() {

        for (subscription in subscriptions) {

            subscription.perform()
        }
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }
        if (other !is SubscriptionsEnvelope) {
            return false
        }
        // List equality is order-sensitive and uses Subscription.equals for each element.
        if (subscriptions != other.subscriptions) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {

        return subscriptions.hashCode()
    }

    override fun toString(): String {

        return "SubscriptionsEnvelope(" +
                "subscriptions=" + subscriptions +
                ")"
    }

}
