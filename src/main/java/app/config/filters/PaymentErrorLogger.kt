package app.config.filters

import app.analytics2.Analytics
import I8.e_2

/**
 * Sends every throwable it accepts to analytics under the payment_error tag.
 */
object PaymentErrorLogger : e_2<Throwable> {

    override fun accept(throwable: Throwable) {
        Analytics.logError(throwable, "payment_error", "failed to get einvoice proposals", null)
    }
}
