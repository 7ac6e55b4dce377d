/*
 * Runs one UI reaction after an Rx step completes. The integer type chooses the reaction, and the
 * stored presenter is cast to the class that type implies. Type 0 finishes the TorriRex transfer
 * view, 1 shows the creditor's agreement, 2 undoes a biometric enrolment, and any other value
 * clears the cross-border payment loading state.
 */
package app.torrirex

import app.actions3.CreditorPresenter
import app.auth.token.AuthContextType
import app.crossborder.CrossBorderPaymentPresenter2
import biometric.enrolment.BiometricEnrolmentPresenter
import mvp.BasePresenter
import io.reactivex.rxjava3.functions.Action

public class ActionRunner(presenter: BasePresenter<*>, type: Int) : Action {
    public val type: Int = type
    public val presenter: BasePresenter<*>

    @Throws(Exception::class)
    public override fun run() {
        // The type must match the presenter's class; a mismatched pair fails with
        // ClassCastException when run.
        if (type == 0) {
            (presenter as TorriRexTransferPresenter).view.finishWithResult()
        } else if (type == 1) {
            val creditorPresenter = presenter as CreditorPresenter
            creditorPresenter.view.showAgreement(creditorPresenter.creditor!!.getId())
        } else if (type == 2) {
            val enrolmentPresenter = presenter as BiometricEnrolmentPresenter
            // The biometric setup was cancelled: the view's progress goes away, the biometric
            // context is removed and biometrics count as disabled (as in enableBiometric).
            enrolmentPresenter.view.hideProgress()
            val authMethodManager = enrolmentPresenter.authUtils
            authMethodManager.removeAuthContext(AuthContextType.BIOMETRIC, true, false, false)
            enrolmentPresenter.biometricDisabled = true
            // Remember-me stays enabled only if that enrolment still exists after the biometric
            // context is removed.
            enrolmentPresenter.rememberMeDisabled = !authMethodManager.hasEnrolment(AuthContextType.REMEMBER_ME)
            enrolmentPresenter.view.setFaceEnabled(false)
            enrolmentPresenter.view.setLoadingState(false)
        } else {
            (presenter as CrossBorderPaymentPresenter2).view.setLoading(false)
        }
    }

    init {
        this.presenter = presenter
    }
}
