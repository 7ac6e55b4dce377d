/*
 * Represents the overview screen as one of three states: still loading, failed, or loaded with
 * chart data, optional highlights, latest transactions and an aggregation-info flag.
 */
package app.chart

import nl.PfmOverTimeChartData
import nl.PfmOverTimeLatestTransactions
import nl.PfmPeriodHighlights

sealed interface OverviewState {
  data class OverTimeData(
    val chartData: PfmOverTimeChartData,
    val highlights: PfmPeriodHighlights?,
    val transactionData: PfmOverTimeLatestTransactions,
    val showAggregationInfo: Boolean,
  ) : OverviewState

  data object `Loading` : OverviewState
  data object Error : OverviewState
}
