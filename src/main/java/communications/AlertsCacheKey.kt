package communications

/**
 * Gives the cache key of the customer communications lists: [kind] 0 is the alerts list, any
 * other kind the messages list.
 */
class AlertsCacheKey(private val kind: Int) : () -> String {
    override fun invoke(): String = if (kind == 0) ALERTS_KEY else MESSAGES_KEY

    companion object {
        const val ALERTS_KEY = "customer_communications_alerts"
        const val MESSAGES_KEY = "customer_communications_messages"
    }
}
