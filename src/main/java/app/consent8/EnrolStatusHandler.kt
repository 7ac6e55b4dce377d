/*
 * Reacts to an enrolment result for ConsentEnrolPresenter: CONSENT_GRANTED moves the view on, and
 * any other status shows an error.
 */
package app.consent8

import I8.e_2
import credentials.AuthorisationResult

class EnrolStatusHandler(private val presenter: ConsentEnrolPresenter) : e_2<AuthorisationResult> {

    override fun accept(enrolStatus: AuthorisationResult) {

        when (enrolStatus.status) {

            AuthorisationResult.EnrolStatus.CONSENT_GRANTED -> {

                presenter.getView().proceed()
                presenter.getView().setLoading(false)
            }
            else -> {

                // Clearing consent makes the next load fetch it again instead of showing the
                // cached one.
                presenter.consent = null
                presenter.getView().setLoading(false)
                presenter.getView().setErrorVisible(true)
            }
        }
    }
}
