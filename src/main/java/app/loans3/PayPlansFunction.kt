/*
 * Ignores its string argument and returns the pay-plans request for the captured loan id, passed
 * through RxHelpers.createZipWithTag with an observeOn tag.
 */
package app.loans3

import app.account.RxHelpers

internal class PayPlansFunction(val repository: LoansRepository, val loanId: String) : (String) -> Any {

    override fun invoke(it: String): Any {
        val loansApi = this.repository.api
        val payPlans = loansApi.getPayPlans(this.repository.loansKey, this.loanId)
        return RxHelpers.createZipWithTag(payPlans, payPlans, E8.b_2.a(), "observeOn(...)")
    }
}
