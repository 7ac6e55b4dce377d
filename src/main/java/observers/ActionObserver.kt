package observers

import F8.o_2
import biometric.enrolment.BiometricEnrolmentPresenter

/**
 * Single observer shared by several presenters; kind selects whose request it follows.
 * Kind 13: the remember-me revoke that precedes a biometric enrolment (ResultHandler's ACTIVE
 * path): once revoked the enrolment completes, a failure is shown as an enrolment error.
 */
class ActionObserver(@JvmField val kind: Int, @JvmField val target: Any) : o_2<Any?> {

    override fun c(d: G8.b_2) {
        when (kind) {
            13 -> (target as BiometricEnrolmentPresenter).disposables.add(d)
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            13 -> (target as BiometricEnrolmentPresenter).completeEnrollment()
        }
    }

    override fun onError(error: Throwable) {
        when (kind) {
            13 -> (target as BiometricEnrolmentPresenter)
                .showEnrolmentError("error_enrolment_patching_failed", error.message, error)
        }
    }
}
