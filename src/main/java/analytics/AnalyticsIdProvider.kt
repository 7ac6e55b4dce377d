package analytics

/**
 * Gives the id under which the signed-in user is known to analytics, sent with consent events.
 */
interface AnalyticsIdProvider {
    fun analyticsId(): String
}
