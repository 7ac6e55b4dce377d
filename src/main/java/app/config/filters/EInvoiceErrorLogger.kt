package app.config.filters

import app.analytics2.Analytics
import I8.e_2

/**
 * Reports each throwable it receives to analytics as a payment_error.
 */
object EInvoiceErrorLogger : e_2<Throwable> {

    override fun accept(throwable: Throwable) {
        Analytics.logError(throwable, "payment_error", "failed to get einvoice proposals", null)
    }
}
