/*
 * Returns the loan cases that should be shown, or an empty list when loan applications are
 * switched off by remote config and variant.
 */
package timeline

import app.loan.LoanApplication
import app.loans3.LoansService
import app.portfolio.LoanRules
import app.remoteconfig.ItemStore
import nb.common.config.AppVariant

class LoanServicesFilter(
    private val loansService: LoansService,
    private val remoteConfigManager: ItemStore,
    private val variant: AppVariant
) {
    suspend fun filterApplicableLoans(forceUpdate: Boolean): List<LoanApplication> {
        val isConfigEnabled = LoanRules.isLoanApplicationEnabled(remoteConfigManager, variant)

        // The loan service is not called at all in this case.
        if (!isConfigEnabled) {
            return listOf()
        }

        val loans = loansService.fetchLoans(forceUpdate).cases
        return loans.filter { loan ->
            val type = loan.type
            val status = loan.status
            when {
                // An application passes unless it is inactive, so status "pending" passes and
                // "inactive" is dropped.
                type == "application" && status != "inactive" -> true
                // A promise passes only when approved with a non-null amount value; an approved
                // promise whose amount is null is dropped.
                type == "promise" && status == "approved" && loan.amount?.value != null -> true
                else -> false
            }
        }
    }
}
