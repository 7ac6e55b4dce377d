package app.offer.fullpage

/**
 * A choice the customer makes on a one-to-one offer page, tracked as a button interaction named
 * [interactionId] with [label].
 */
sealed class One2OneAction(val interactionId: String, val label: String) {

    /** The customer chose to be called ([byPhone] true) or to continue online ([byPhone] false). */
    class CallCustomer(val byPhone: Boolean) :
        One2OneAction("one2one-call-customer", if (byPhone) "call" else "online")
}
