package app.tracking

import app.analytics2.Analytics

/** Reports a failed request to analytics as an error event named [errorName], with its message. */
open class ErrorTracker {
    fun trackError(errorName: String, message: String?, error: Throwable) {
        Analytics.trackEvent(error, errorName, null, message)
    }
}
