/*
 * Emits whether the next step is enabled: always on the last-own-transactions screen, elsewhere
 * only for a non-empty selection.
 */
package app.welleza.ui

import androidx.lifecycle.LiveDataScope
import nb.features.welleza.R as Resources
import transactions.Transaction

internal suspend fun LiveDataScope<Boolean>.selectionStateCollector(
    viewModel: DisputeFlowViewModel2,
    transactions: List<Transaction>?
) {
    val enable = when (viewModel.currentDestination.value) {
        Resources.id.lastOwnTransactionsListFragment -> true
        else -> transactions.isNullOrEmpty().not()
    }
    emit(enable)
}
