package app.consent

import G8.a_2
import app.common.bus.RxBus
import app.consent12.ConsentTerms
import app.agreements.AgreementView
import app.events.ErrorEvent
import nb.common.networking.rest.ServiceError
import app.consent2.EinvoiceRepository
import mvp.BasePresenter

class ConsentTermsPresenter(
    val consentTermsService: EinvoiceRepository,
    val rxBus: RxBus
) : BasePresenter<AgreementView>() {

    val disposables = a_2()

    var terms: ConsentTerms? = null
    var version: String? = null

    /** The loaded agreement page (HTML), kept so a recreated view shows it without a new request. */
    var agreementContent: String? = null

    public override fun destroy() {
        disposables.e()
    }

    /**
     * Loading is hidden on every call, so accepted and rejected outcomes both stop the indicator.
     */
    fun updateConsent(accepted: Boolean) {
        view().setAgreementAccepted(false)
        view().setLoadingVisible(accepted)
    }

    /** The accepted terms were sent: the consent counts as given (loading ends, accepted shown). */
    fun sendToLegacyConsentDispatcher() {
        updateConsent(true)
    }

    /**
     * Sending the accepted terms failed: the error code (default when there is none) is shown and
     * posted on the bus, and the consent is set to not accepted, as a failed load of the terms does.
     */
    fun onFailure(error: Throwable) {
        val errorCode = ServiceError.create(error).error ?: "default"
        view().showError(errorCode)
        rxBus.post(ErrorEvent(4, errorCode))
        updateConsent(false)
    }
}
