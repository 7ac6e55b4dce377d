/*
 * Handles a failed payee lookup on the payment form. When resolveConfigValue gives 3 for the
 * presenter's variant, it clears any OCR service error and marks the message unknown. When it
 * gives 0, it re-enables account entry and flags an unknown registration number. In every case it
 * then shows the beneficiary label without a bank name and hides the progress indicator.
 */
package app.payment.form

import address.Beneficiary
import app.obderix.MultiFunction
import app.payment.ui.PaymentFormView
import func.throwing.ThrowingConsumer
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R

class PayeeErrorConsumer(val presenter: PaymentFormPresenter, val paymentModel: Beneficiary, val isOwnTransfer: Boolean) :
    ThrowingConsumer<Throwable> {
    @Throws
    override fun accept(throwable: Throwable) {
        val variant = presenter.variant
        if (MultiFunction.resolveConfigValue(
                variant,
                "variant",
                variant,
                "variant"
            ) == 3
        ) {
            if (presenter.errorType === BasePaymentPresenter.ErrorType.OCR_SERVICE_ERROR) {
                presenter.clearOcrError()
            }
            presenter.markMessageUnknown()
        } else if (MultiFunction.resolveConfigValue(
                variant,
                "variant",
                variant,
                "variant"
            ) == 0
        ) {
            presenter.enableAccountInput()
            presenter.showAccountErrors()
            // After a failed lookup, save is enabled only for own transfers.
            presenter.view.setSaveEnabled(isOwnTransfer)
            val error = ServiceError.create(throwable)
            // All three values must match; any other 404 or error leaves the account error text
            // and invalidAccountNumber untouched.
            if (error.httpStatusCode == 404 && "error_core_not_found" == error.getError() && "Registration number does not exist" == error.getErrorDescription()) {
                val view: PaymentFormView = presenter.view as PaymentFormView
                view.setToAccountError(
                    presenter.stringProvider.getString(
                        R.string.error_Input_Invalid_Account_Number
                    )
                )
                presenter.invalidAccountNumber = true
            }
        }
        presenter.showBeneficiaryLabel(null, paymentModel)
        presenter.view.hideProgress()
    }
}
