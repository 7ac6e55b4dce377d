package presentation

import io.reactivex.rxjava3.functions.Action


/** Starts the signing flow with [requestCode] (2631 for an existing user, 2815 for a new code). */
class StartSigningAction(val presenter: PersonalCodeSetupPresenter, val requestCode: Int) : Action {
    override fun run() {
        presenter.startSigning(requestCode)
    }
}
