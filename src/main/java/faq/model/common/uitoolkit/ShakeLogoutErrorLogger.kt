/*
 * Passes each throwable it receives to Analytics.logException, tagged "shake_logout_error".
 */
package faq.model.common.uitoolkit

import app.analytics2.Analytics
import func.throwing.ThrowingConsumer

object ShakeLogoutErrorLogger : ThrowingConsumer<Throwable> {
    override fun accept(error: Throwable) {
        Analytics.logException(error, "shake_logout_error", "failed to logout with shake", null)
    }
}
