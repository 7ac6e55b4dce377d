/*
 * Renders a ConsentData on the presenter's view, ending loading and showing the consent.
 */
package app.consent8

import credentials.AuthorisationResult
import I8.e_2

class ConsentDataConsumer(private val presenter: ConsentPresenter)
    : e_2<ConsentData> {

    override fun accept(consentData: ConsentData) {

        presenter.getView().setLoading(false)

        presenter.getView().showConsentInfo(consentData.consent)
        // Only CONSENT_GRANTED enables the buttons; a null or any other status leaves them
        // unchanged.
        if (consentData.status == AuthorisationResult.EnrolStatus.CONSENT_GRANTED) {
            presenter.getView().setButtonsEnabled(true)
        }

        // Null providers show nothing; an empty list is shown but keeps the negative action off.
        consentData.providers?.let {
            presenter.getView().showServices(it)

            if (it.isNotEmpty()) {
                presenter.getView().setNegativeEnabled(true)
            }
        }
    }
}
