/*
 * Loads a single period's transactions and whether aggregation info may be shown, running both
 * requests concurrently and returning them as a pair.
 */
package app.chart

import app.budget2.LoadAndMergeLambda
import app.budget2.PeriodPage
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pfm.data.FinancialPeriod

class LoadScreenData(
    private val viewModel: TransactionsViewModel,
    private val period: FinancialPeriod,
) {
    suspend fun load() = coroutineScope {
        val transactions = async {
            coroutineScope {
                LoadAndMergeLambda(
                    fetcher = viewModel.transactionsUseCase,
                    periodPage = PeriodPage(limit = -1, periods = listOf(period)),
                )(this)
            }
        }
        val showAggregationInfo = async {
            viewModel.showAggregationInfoUseCase.isAllowed()
        }
        // A failure in either request cancels the other and is rethrown from load by
        // coroutineScope.
        transactions.await() to showAggregationInfo.await()
    }
}
