package app.callbacks

import I8.e_2
import app.analytics2.Analytics

/**
 * The error half of a subscription whose success half is a kinded handler: [kind] names the
 * request that failed, [target] the object that made it. A failure is reported and otherwise
 * dropped, so the subscriber keeps whatever state it had.
 */
class ErrorConsumer(@JvmField val kind: Int, @JvmField val target: Any) : e_2<Throwable> {

    override fun accept(throwable: Throwable) {
        // Kind 2: AnalyticsEventListener fetching the analytic codes after login or agreement switch.
        val errorName = if (kind == 2) "analytic_codes_fetch_failed" else target.javaClass.simpleName
        Analytics.logException(throwable, errorName, null)
    }
}
