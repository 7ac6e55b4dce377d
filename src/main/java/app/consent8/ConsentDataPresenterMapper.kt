/*
 * Attaches an enrol status to ConsentData when the consent is accepted, and otherwise passes the
 * data on unchanged.
 */
package app.consent8

import F8.n_2
import P8.x_2
import I8.g_2
import consent3.Acceptance.ConsentStatus

class ConsentDataPresenterMapper(private val presenter: ConsentPresenter)
    : g_2<ConsentData, n_2<ConsentData>> {

    override fun apply_2(consentData: ConsentData): n_2<ConsentData> {

        if ((consentData.consent.acceptance.status) == ConsentStatus.ACCEPTED) {
            // Only results with CONSENT_GRANTED pass, so only granted results reach
            // EnrolStatusMapper and ConsentDataWithStatusMapper.
            val granted = presenter.tinkService.getCredentialsObservable(false)
                .filter(GrantedStatusPredicate)
            return x_2(granted, null)
                .j(EnrolStatusMapper)
                .j(ConsentDataWithStatusMapper(consentData))
        }
        return n_2.i(consentData)
    }
}
