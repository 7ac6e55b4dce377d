package jalnoRex

import app.analytics2.CustomData

/** Sends the offer screens' custom events and errors to analytics. */
interface AnalyticsTracker {

    /** Sends a custom event at [path] carrying [data]. */
    fun trackEvent(path: String, data: CustomData)

    /** Logs [error] under [name] with [detail]. */
    fun logError(name: String?, detail: String?, error: Throwable)
}
