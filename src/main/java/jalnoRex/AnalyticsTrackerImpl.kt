/*
 * Forwards tracked events to Analytics.tracker as custom events, and errors to
 * Analytics.logException with the throwable moved to the first argument.
 */
package jalnoRex

import app.analytics2.Analytics
import app.analytics2.CustomData

class AnalyticsTrackerImpl : AnalyticsTracker {

    override fun trackEvent(path: String, data: CustomData) {
        Analytics.tracker.sendCustomEvent(path, data)
    }

    override fun logError(name: String?, detail: String?, error: Throwable) {
        Analytics.logException(error, name, detail)
    }
}
