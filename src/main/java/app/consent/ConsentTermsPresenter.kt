package app.consent

import G8.a_2
import app.common.bus.RxBus
import app.consent12.ConsentTerms
import app.agreements.AgreementView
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
        view().setLoadingVisible(false)
        view().setAgreementAccepted(accepted)
    }
}
