/*
 * Builds the over-time overview state by starting four loads at once in the caller's scope: the
 * chart report, highlights for the selected period, transactions merged over the period page, and
 * an aggregation-info permission check. It then awaits each result in turn and combines them. The
 * chart and transaction parts both find the selected period by its position in calendarPeriods.
 */
package app.chart

import app.budget2.LoadAndMergeLambda
import app.budget2.PeriodPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import payment.ui.PfmOverTimeShowAllItem
import nl.PfmOverTimeChartData
import nl.PfmOverTimeLatestTransactions

class ChartLoader {

    suspend fun load(state: OverviewViewModel, coroutineScope: CoroutineScope): OverviewState.OverTimeData {
        val timeRange = state.calendarPeriods
        val periodType = 10
        val periodPage = PeriodPage(periodType, timeRange)

        // The async blocks all start before any await, so the four loads overlap and the total
        // wait is about the slowest one rather than their sum.
        val chartDataDeferred = coroutineScope.async { state.chartDataUseCase.loadReport() }

        val highlightsDeferred =
            coroutineScope.async { state.highlightsUseCase.loadHighlights(state.selectedPeriod) }

        val transactionsDeferred =
            coroutineScope.async {
                // The nested coroutineScope gives the merge lambda its own scope, so this deferred
                // completes only after every child the lambda launches has finished.
                kotlinx.coroutines.coroutineScope { LoadAndMergeLambda(state.transactionsUseCase, periodPage)(this) }
            }

        val aggregationInfoDeferred =
            coroutineScope.async { state.showAggregationInfoUseCase.isAllowed() }

        val chartData = run {
            val chartResult = chartDataDeferred.await()
            // indexOf returns -1 when selectedPeriod is not in calendarPeriods, and that -1 is
            // passed on unchanged as the selected index.
            val selectedIndex = timeRange.indexOf(state.selectedPeriod)

            PfmOverTimeChartData(
                chartResult.today,
                chartResult.barData,
                chartResult.maxValue,
                selectedIndex,
            )
        }

        val highlights = highlightsDeferred.await()

        val latestTransactions = run {
            val merged = transactionsDeferred.await()
            val transactions = merged.getValue(state.selectedPeriod)

            val showAllItem = PfmOverTimeShowAllItem(
                periodIndex = timeRange.indexOf(state.selectedPeriod),
                periods = timeRange,
            )

            PfmOverTimeLatestTransactions(transactions, showAllItem)
        }

        val aggregationInfoAllowed = aggregationInfoDeferred.await()

        return OverviewState.OverTimeData(
            chartData = chartData,
            highlights = highlights,
            transactionData = latestTransactions,
            showAggregationInfo = aggregationInfoAllowed,
        )
    }

}
