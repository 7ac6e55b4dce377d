/*
 * Handles a failed account check: an HTTP 400 or 404 sets the invalid-account-number error and
 * shows it in the view, while any other error saves the beneficiary with the flag true.
 */
package app.payment.form

import func.throwing.ThrowingConsumer
import faq.model.common.uitoolkit.R
import network.HttpResponseException

class AccountErrorConsumer(val presenter: PaymentFormPresenter2) : ThrowingConsumer<Throwable> {
    override fun accept(throwable: Throwable) {
        if (throwable is HttpResponseException && (throwable.statusCode == 400 || throwable.statusCode == 404)) {
            presenter.setError(R.string.error_Input_Invalid_Account_Number)
            presenter.view.showAccountError(presenter.accountErrorRes)
        } else {
            presenter.saveBeneficiary(presenter.beneficiary, true)
        }
    }
}
