package app.payment.ui2

import presenter.injectLazy
import app.common.features.FeatureFlags
import kotlin.jvm.JvmStatic
import app.loan.invoice.Transfer
import app.coroutines.handler.WebLogReporter

object PaymentAnalytics {
    /**
     * Resolved on first use, so the reporter is not injected until something is logged.
     */
    val analyticsLazy: Lazy<WebLogReporter> =
        injectLazy(WebLogReporter::class.java)

    val analytics: WebLogReporter
        get() = analyticsLazy.value

    val loggerLazy: Lazy<FeatureFlags> =
        injectLazy(
            FeatureFlags::class.java
        )

    /**
     * Report to analytics that a payment button has been clicked.
     * @param value             - value logged after the payment id
     * @param payment           - payment, which used to identify button
     */
    @JvmStatic
    fun logPaymentButton(value: String, payment: Transfer) {
        // Logged as "<payment id>,<value>".
        val message = payment.id + "," + value
        // Every event in this object goes through reportError. "NA" fills the view slot because no
        // view is passed here.
        analytics.reportError("Payment#Button", "NA", message)
    }

    /**
     * Report to analytics that result from presenter is missing
     * @param operation - operation whose result is missing
     */
    @JvmStatic
    fun logMissingResult(operation: String) {
        // Event name is "Payment#Create" with a fixed view name, and the operation follows "Result
        // missing, ".
        analytics.reportError(
            "Payment" + "#" + "Create",
            "MultiConfirmationPresenter",
            "Result missing, $operation"
        )
    }

    /**
     * report to analytics that signing of payment has been cancelled
     * @param view  - name of class which has handled signing
     */
    @JvmStatic
    fun logSigningCancelled(view: String) {
        analytics.reportError("Payment#Sign", view, "Signing cancelled")
    }

    /**
     * report to analytics that signing has error of some type
     * @param view      - name of class which has handled signing
     * @param errorCode - code to identify error type
     */
    @JvmStatic
    fun logSigningError(view: String, errorCode: String) {
        // There is no space after the comma, so the text reads "Signing error,<code>".
        analytics.reportError("Payment#Sign", view, "Signing error,$errorCode")
    }

    /**
     * report to analytics that signing has error of some type
     * @param view      - name of class which has handled signing
     * @param payment   - payment which signing had error
     */
    @JvmStatic
    fun logSigningErrorWithPayment(view: String, payment: Transfer) {
        // Same event and prefix as logSigningError, with the payment id in place of an error code.
        analytics.reportError("Payment#Sign", view, "Signing error," + payment.id)
    }
}
