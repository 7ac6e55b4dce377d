/*
 * Calls the view model's repository to create a renewal agreement for the loaded account, sending
 * the amount, the account's currency and the selected product's fields as target; returns early
 * without an overview or account id.
 */
package app.ftd

import app.deposit.WithdrawFtdRequestBody
import java.math.BigDecimal
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class FtdBindingLambda(val viewModel: FtdViewModel, val amount: BigDecimal) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            val account = viewModel.ftdOverview.value ?: return
            val accountId = account.account.id ?: return
            viewModel.accountManagementService.createRenewalAgreement(accountId, WithdrawFtdRequestBody(transferAmount = amount, transferCurrency = viewModel.ftdOverview.value!!.account.currency, targetAccountNumber = viewModel.selected.value!!.id, targetCurrency = viewModel.selected.value!!.balanceText))
        } catch (e: CancellationException) {
            // Rethrowing lets the calling coroutine still stop; any other error, including a null
            // selection, is dropped.
            throw e
        } catch (e: Throwable) {
            // Failures are ignored
        }
    }
}
