package jalnoRex

import app.analytics2.Analytics

/** Reports a failed offer request (e.g. an answer to an offer) to analytics as an error event. */
class OfferErrorLogger {
    fun logError(errorName: String, message: String, error: Throwable) {
        Analytics.trackEvent(error, errorName, null, message)
    }
}
