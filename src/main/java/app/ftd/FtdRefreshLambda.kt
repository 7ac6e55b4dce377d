/*
 * Deletes the renewal agreement of the account in the view model's current overview, and does
 * nothing when no overview is loaded or the account has no id.
 */
package app.ftd

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class FtdRefreshLambda(val viewModel: FtdViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            val account = viewModel.ftdOverview.value ?: return
            val accountId = account.account.id ?: return
            viewModel.accountManagementService.deleteRenewalAgreement(accountId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Failures other than cancellation are ignored
        }
    }
}
