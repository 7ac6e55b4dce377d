/*
 * Loads one category's transactions in one period for TransactionsViewModel and publishes the
 * result through its mutableState. A non-empty list gets a header row first. An empty one is
 * replaced by a single image and text pair, and any failure publishes an error image and text pair
 * instead. LoadTransactionsAction wraps the load as a coroutine block, so period and category must
 * be set on the view model before it runs. If they are not, the access throws inside the try and
 * the error state is shown.
 */
package app.callback

import adapter.KeyedSingleDetail
import kotlinx.coroutines.rx3.await
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources
import java.time.format.DateTimeFormatter

internal suspend fun TransactionsViewModel.loadTransactions() {
    try {
        val items = mutableListOf<Any>()

        val categories = listOf(category)
        val from = period.startDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        // The upper bound is the day after the period's last day; both bounds use the yyyy-MM-dd
        // form.
        val to = period.endDate.plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        val transactions = tinkService.getConsentUrl(from, to, categories)
            .toList()
            .await()
        items.addAll(transactions)

        val state = if (items.isEmpty()) {
            ListUiState.Data(
                items = listOf(
                    PfmResources.drawable.no_transactions to R.string.PFM_HH_Overview_Transactions_Empty
                )
            )
        } else {
            items.add(0, KeyedSingleDetail(R.string.G_Transactions))
            ListUiState.Data(items)
        }

        mutableState.value = state
    } catch (e: Throwable) {
        val state = ListUiState.Data(
            items = listOf(
                PfmResources.drawable.ic_could_not_load_data to R.string.PFM_HH_InsightsWidgets_Error_Title
            )
        )
        mutableState.value = state
    }
}

/**
 * The coroutine block that loads [viewModel]'s transactions (see [loadTransactions]), for
 * launching in a scope: `scope.launch(block = LoadTransactionsAction(viewModel))`.
 */
internal class LoadTransactionsAction(
    private val viewModel: TransactionsViewModel
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.loadTransactions()
    }
}
