/*
 * Handles a successful fetchBicCountry result for CrossborderPaymentPresenter. It sets the account
 * type to IBAN, stores the returned BIC and SEPA flag, marks the IBAN as verified, and then runs
 * loadAccountDetails on that BIC.
 */
package app.crossborder

import func.throwing.ThrowingConsumer
import app.loan.invoice.AccountType
import app.loan.invoice.BicCountry
import app.loan.invoice.Reservation

class IbanResponseHandler<T>(val presenter: CrossborderPaymentPresenter) : ThrowingConsumer<BicCountry> {

    override fun accept(ibanResponse: BicCountry) {
        val priority = AccountType.IBAN
        val builder = Reservation.Builder(presenter.paymentData)
        builder.priority = priority
        presenter.paymentData = Reservation(builder)
        presenter.formModel.toAccountNumberType = priority

        // Built from the paymentData replaced just above, so the IBAN account type is kept.
        val ibanBuilder = Reservation.Builder(presenter.paymentData)
        ibanBuilder.footer = ibanResponse.bicId
        ibanBuilder.recent = ibanResponse.sepaCountry
        presenter.paymentData = Reservation(ibanBuilder)

        presenter.ibanVerified = true
        presenter.getView().setButtonEnabled(false)
        presenter.getView().showTitle(ibanResponse.bicId)
        presenter.loadAccountDetails(ibanResponse.bicId)
    }
}
