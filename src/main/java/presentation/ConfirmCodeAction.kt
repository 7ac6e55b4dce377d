package presentation

import I8.a_2

/** Run after the first code is kept: asks the user to enter the code again. */
class ConfirmCodeAction(val presenter: PersonalCodeSetupPresenter) : a_2 {
    override fun run() {
        presenter.attachedView().showConfirmCode()
    }
}
