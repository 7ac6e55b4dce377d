package app.insights

import app.analytics2.Analytics
import consent3.ConsentStatus
import io.reactivex.rxjava3.functions.Consumer

/**
 * Runs when saving the insights-tab consent failed: the consent's answer goes back to the
 * [previousVersion] and [previousStatus] it had before the accept was tried (so a new try starts
 * from them), the failure is logged and the screen closes with the consent still not given, as
 * InsightsConsentPresenter.onAcceptConsent does on an error.
 */
class ErrorRetryConsumer(
    private val presenter: InsightsConsentPresenter,
    private val previousVersion: Int,
    private val previousStatus: ConsentStatus,
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        val acceptance = presenter.consent.acceptance
        acceptance.version = previousVersion
        acceptance.status = previousStatus
        Analytics.logException(error, "insights-consent-saving-error", error.message)
        presenter.viewOrNull()?.onDeclineConsent()
    }
}
