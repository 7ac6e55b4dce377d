package presentation

import io.reactivex.rxjava3.functions.Action


/** Run after the first code is kept: asks the user to enter the code again. */
class ConfirmCodeAction(val presenter: PersonalCodeSetupPresenter) : Action {
    override fun run() {
        presenter.attachedView().showConfirmCode()
    }
}
