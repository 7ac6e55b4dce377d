package support

/**
 * Keeps where the running text chat was started from (the screen path the chat start carries as
 * chatStartedFrom), for the chat screens that act differently when it came from customer support.
 */
class AnalyticsTracker {

    /** The screen path the current chat was started from; null when not known. */
    var chatStartedFrom: String? = null

    /** True when the chat was started from a customer-support screen ("/customer-support/..."). */
    fun isLaunchedFromSupport(): Boolean = chatStartedFrom?.startsWith("/customer-support") == true
}
