package app.directdebit4

import app.mvp.BaseView

/**
 * The agreement overview screen, driven by CreditorPresenter.
 */
interface AgreementOverviewView : BaseView {
    /** Shows the loading indicator while an agreement request runs. */
    fun showLoading()

    /** Hides the loading indicator once the agreement request has finished. */
    fun stopLoading()

    /** Shows the failure of an agreement request; [code] is the service's error code. */
    fun showError(code: String?)

    /**
     * The agreement [agreementId] was deleted (app.torrirex.ActionRunner kind 1): the screen
     * closes with RESULT_OK, and the agreement list that opened it reloads.
     */
    fun showAgreement(agreementId: String)
}
