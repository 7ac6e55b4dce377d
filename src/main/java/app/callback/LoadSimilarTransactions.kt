/*
 * Reads the saved transaction, streams transactions from the PFM repository, keeps those whose
 * category key differs, sorts them and awaits the list. On success it publishes a
 * SimilarTransactions state with every item selected and records a screen view with the count. Any
 * exception inside that chain leads to the Error state instead, including a missing saved
 * transaction.
 */
package app.callback

import app.analytics2.Analytics
import app.analytics2.CustomData
import app.callback.SimilarTransactionsViewModel.Companion.TINK_TRANSACTION
import app.callback.SimilarTransactionsViewModel.Companion.buildSectionInfo
import app.tink.model.TinkTransaction
import app.transactions.TransactionTransform
import io.reactivex.rxjava3.core.Observable
import app.transactions2.TransactionWithState
import io.reactivex.rxjava3.functions.Predicate
import kotlinx.coroutines.rx3.await
import faq.model.common.uitoolkit.R

// Fetches the transactions similar to the saved Tink transaction and publishes the result
// as the state of the ViewModel.
class LoadSimilarTransactions(
    private val viewModel: SimilarTransactionsViewModel,
    private val screenName: String,
) {
    suspend fun perform() {
        // runCatching wraps the whole fetch, so a failed requireNotNull and a stream error both
        // become the result's failure instead of propagating.
        val result = runCatching {
            val tinkTransaction = requireNotNull(viewModel.savedState.get<TinkTransaction>(TINK_TRANSACTION))
            @Suppress("UNCHECKED_CAST")
            (viewModel.pfmService.observeTransaction(tinkTransaction.transactionId) as Observable<TinkTransaction>)
                .filter(TransactionPredicate(viewModel))
                .sorted(TransactionTransform())
                .toList()
                .await()
        }
        // getOrNull is null on failure, so only one of this block and the onFailure block below
        // runs.
        result.getOrNull()?.let { similarTransactions ->
            // Select all transactions reported
            val selectedCount = similarTransactions.size
            // An empty list still publishes a state, with 0 in place of a string resource for the
            // header.
            val headerRes = if (similarTransactions.isNotEmpty()) {
                R.string.PFM_HH_SimilarTransactions_Multiple_SectionHeader
            } else {
                0
            }
            val transactionsWithState = similarTransactions
                .map { TransactionWithState(it, true) }
            // With no prior info this is null below three items and otherwise fully selected, e.g.
            // 5 items gives SectionInfo(5, 5, true).
            val sectionInfo = buildSectionInfo(
                priorSectionInfo = null,
                totalCount = similarTransactions.size,
                selectedCount = selectedCount,
            )
            // The state is set before tracking, so the screen updates even if the analytics call
            // throws out of perform.
            viewModel.state.value = SimilarTransactionsState.SimilarTransactions(
                headerRes = headerRes,
                transactions = transactionsWithState,
                changedIndex = -1,
                continueButtonEnabled = true,
                selectAll = sectionInfo,
            )
            Analytics.tracker.trackScreen(
                screenPath = "/insights/category-change-similar",
                customData = CustomData().apply {
                    putInt(similarTransactions.size, "wa_insight_similar_transactions")
                },
                screenTitle = screenName,
            )
        }
        result.onFailure {
            viewModel.state.value = SimilarTransactionsState.Error
        }
    }

    class TransactionPredicate(
        private val viewModel: SimilarTransactionsViewModel,
    ) : Predicate<TinkTransaction> {
        override fun test(tx: TinkTransaction): Boolean {
            val category = tx.categoryIdKey
            // This re-reads the saved transaction for each element. If it is absent, the throw
            // becomes a stream error, and await then rethrows it into runCatching.
            val optional = requireNotNull(viewModel.savedState.get<TinkTransaction>(TINK_TRANSACTION))
            // Only transactions whose category key differs from the saved one pass the filter.
            return category != optional.categoryIdKey
        }
    }
}
