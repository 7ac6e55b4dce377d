/*
 * Filters a bank list to supported contacts for the presenter's variant, passing the ownOnly flag
 * through.
 */
package app.payment.form

import app.loan.invoice.Bank
import func.throwing.ThrowingFunction
import payments.beneficiary.filterSupportedContacts

class BeneficiaryMapper<T, R>(
    val owner: PaymentFormPresenter2,
    val ownOnly: Boolean
) : ThrowingFunction<List<Bank>, List<Bank>> {
    override fun apply(beneficiaries: List<Bank>) =
        filterSupportedContacts(owner.variant, beneficiaries, ownOnly)
}
