package app.payment.form

import app.payment.ui.BankSelectionView
import data.repo.TransactionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import nb.common.config.AppVariant
import presenter.BasePresenter

class BeneficiaryPresenter(
    val service: TransactionRepository,
    val variant: AppVariant
) : BasePresenter<BankSelectionView>() {
    /**
     * Exposed so collaborators can move CPU work off the main thread.
     */
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    val scope = CoroutineScope(Dispatchers.Main)

    override fun destroy() {
        // Cancelling stops any load still in flight after destroy.
        scope.cancel(null)
    }
}
