/*
 * Fetches the first bank list and sorts and groups it on the presenter's default dispatcher. On
 * failure it ends loading and shows the list error. Cancellation is rethrown, so it still stops
 * the coroutine.
 */
package app.payment.form

import app.loan.invoice.Bank
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.withContext
import nb.common.networking.rest.ServiceError

class LoadBeneficiariesCoroutine(
    private val owner: BeneficiaryPresenter,
    private val selected: Bank?
) {
    suspend fun run(scope: CoroutineScope) {
        runCatching {
            owner.service.observeBanks().awaitFirst()
        }.onSuccess {
            withContext(owner.defaultDispatcher) {
                SortAndGroupBeneficiariesCoroutine(it, owner, selected).run()
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            ServiceError.create(error)
            owner.view.setLoading(false)
            owner.view.showBankListError()
        }
    }
}
