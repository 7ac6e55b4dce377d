package presentation

import I8.a_2

/** Starts the signing flow with [requestCode] (2631 for an existing user, 2815 for a new code). */
class StartSigningAction(val presenter: PersonalCodeSetupPresenter, val requestCode: Int) : a_2 {
    override fun run() {
        presenter.startSigning(requestCode)
    }
}
