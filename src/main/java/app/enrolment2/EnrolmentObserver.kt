/*
 * Turns the result of an enrolment request into the presenter's next step: a failure goes to
 * handleEnrolmentError with the service error text, and a success first saves the enrolment id for
 * the personal code context.
 */
package app.enrolment2

import F8.o_2
import G8.b_2
import app.auth.token.AuthContextType
import auth.trustedapps.model.Enrolment
import model.EnrolmentState
import nb.common.networking.rest.ServiceError

class EnrolmentObserver(val flow: Int,
                        val presenter: PersonalCodeEnrolmentPresenter) : o_2<Enrolment> {

    override fun c(d: b_2) {
        presenter.disposables.b(d)
    }

    override fun onError(e: Throwable) {
        val error = ServiceError.fromThrowable(e).error
        presenter.handleEnrolmentError("error_enrolment_fail", error, e)
    }

    override fun onSuccess(enrolment: Enrolment) {
        val authUtils = presenter.authUtils
        // Save id
        authUtils.saveEnrolmentId(AuthContextType.PERSONAL_CODE, enrolment.id)
        // Signing takes precedence: only the badge is updated, and remember-me enrolment or
        // finishing waits.
        when {
            EnrolmentState.SIGNING_REQUIRED == enrolment.state -> {
                presenter.view.updateBadge(flow, enrolment.signingItemId)
            }
            presenter.rememberMeAbsent -> presenter.enrolRememberMe()
            else -> presenter.finishEnrolment()
        }
    }
}
