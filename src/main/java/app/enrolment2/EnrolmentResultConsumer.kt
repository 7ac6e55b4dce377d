/*
 * Decides what follows a fetched enrolment from the errorCode it was built with; only an ACTIVE
 * enrolment goes on, and any other state ends in the patching-failed error.
 */
package app.enrolment2

import I8.e_2
import app.consent.ConsentDispatcher
import app.dispatch.MultiHandler2
import auth.trustedapps.model.Enrolment
import model.EnrolmentState
import personalcode.PersonalCodeManagementRequest

@Suppress("SENSELESS_COMPARISON")
class EnrolmentResultConsumer(private val presenter: PersonalCodeEnrolmentPresenter,
                                  private val errorCode: Int) : e_2<Enrolment> {

    override fun accept(enrolment: Enrolment) {
        when {
            EnrolmentState.ACTIVE == enrolment.state -> {
                // Check error
                when (errorCode) {
                    // For 2815 the cached nonce is kept as pendingCode and sent in a new personal
                    // code enrolment request, whose outcome is handled by MultiHandler2 and
                    // ConsentDispatcher.
                    2815 -> {
                        val code = presenter.authUtils.cachedNonce
                        presenter.pendingCode = code
                        if (code != null) {
                            presenter.disposables.b(
                                    presenter.managementService.enrol(PersonalCodeManagementRequest(code))
                                            .l(MultiHandler2(6, presenter),
                                                    ConsentDispatcher(3, presenter)))
                        } else {
                            // With a null message, handleEnrolmentError falls back to this code
                            // text when no enrolment id is stored.
                            presenter.handleEnrolmentError("internal error, code missing", null, null)
                        }
                    }
                    // Same routing as a successful enrolment without signing in EnrolmentObserver.
                    2631 -> {
                        // Enrol rememeber me
                        if (presenter.rememberMeAbsent) {
                            presenter.enrolRememberMe()
                        } else {
                            presenter.finishEnrolment()
                        }
                    }
                    else -> presenter.handleEnrolmentError("error_enrolment_fail", null, null)
                }
            }
            else -> presenter.handleEnrolmentError("error_enrolment_patching_failed", null, null)
        }
    }
}
