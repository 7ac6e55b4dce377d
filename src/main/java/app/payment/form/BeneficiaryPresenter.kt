package app.payment.form

import app.payment.ui.BankSelectionView
import data.repo.TransactionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitFirst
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

    /**
     * Loads the banks the user may pick and shows them; a failed load shows the list error. The
     * view is looked up again when the result arrives, so a view detached meanwhile is left alone.
     */
    fun loadBanks() {
        viewOrNull()?.setLoading(true)
        scope.launch {
            val banks = try {
                service.observeBanks().awaitFirst()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            val view = viewOrNull() ?: return@launch
            view.setLoading(false)
            if (banks == null) view.showBankListError() else view.showItems(banks)
        }
    }

    override fun destroy() {
        // Cancelling stops any load still in flight after destroy.
        scope.cancel(null)
    }
}
