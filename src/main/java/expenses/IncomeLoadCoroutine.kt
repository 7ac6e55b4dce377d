/*
 * Runs one load of the income screen and publishes the result through the view model's state flow.
 * It first clears the view model's total, chart and category items and sets Loading. It then
 * fetches the transaction categories if needed, builds a comparison chart when there are at least
 * two periods, and awaits fetchIncomeData. Finally it assembles the screen rows from those view
 * model fields. Any failure other than cancellation ends the load with Error instead of Data.
 */
package expenses

import adapter.KeyedSingleDetail
import app.analytics2.Analytics
import app.dispatch7.InsightsUtils
import app.insights.model.InsightsPanelViewData
import app.session2.ServerClock
import app.util2.AppUtils
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources
import nb.features.tink_common.R as AppResources
import pfm.data.FinancialPeriod
import pfm.data.PeriodType
import pfm.data.PfmTotalViewData
import pfm.data.PfmYearlyChartData
import pfm.data.SummaryRequest
import java.math.BigDecimal
import kotlin.coroutines.cancellation.CancellationException

class IncomeLoadCoroutine(
    private val viewModel: IncomeViewModel,
    private val period: PeriodType,
    private val yearlyCategories: List<FinancialPeriod>,
    private val monthlyCategories: List<FinancialPeriod>,
    private val category: FinancialPeriod,
) {
    suspend operator fun invoke() {
        // Resetting first means no total, chart or category rows from the previous period can
        // appear in this period's list, and observers see Loading while the reload runs.
        viewModel.mutableState.value = ExpensesState2.Loading
        viewModel.total = null
        viewModel.comparisonChart = null
        // categoryItems is a shared mutable list owned by the view model, so it is cleared in
        // place rather than replaced.
        viewModel.categoryItems.clear()
        // The chosen list feeds both the chart request and the lookup of the selected period's
        // index.
        val periods = if (period == PeriodType.YEARLY) {
            yearlyCategories
        } else {
            monthlyCategories
        }
        try {
            // The transaction categories are only fetched once
            if (viewModel.account == null) viewModel.observeData()

            // With one period or none, no request is made and comparisonChart stays null from the
            // reset, so the chart section is left out below.
            if (periods.size > 1) {
                val periodNames = periods.map { it.name }
                val pfmPeriod = if (period == PeriodType.YEARLY) {
                    "YEARLY"
                } else {
                    "MONTHLY"
                }
                val spec = SummaryRequest(
                    resolution = pfmPeriod,
                    categories = AppUtils.getValuesByCategoryAndSubtype(
                        viewModel.account,
                        "income",
                    ),
                    periods = periodNames,
                    padResultsUntilToday = true,
                )
                val averages = viewModel.getYearlyChartDataUseCase.load(
                    viewModel.pfmService,
                    spec,
                    2,
                )
                // An empty result keeps comparisonChart null, which also drops the average amount
                // from the total row.
                if (averages.isNotEmpty()) {
                    // The highlighted index is the first period whose endDate equals the
                    // category's endDate; with no match indexOfFirst yields -1, which is passed on
                    // unchanged.
                    viewModel.comparisonChart = PfmYearlyChartData(
                        periods.toList(),
                        periods.indexOfFirst { category.endDate == it.endDate },
                        averages,
                        AppResources.color.pfm_category_color_income_1,
                        PfmResources.color.pfm_category_color_income_alpha50,
                        null,
                    )
                } else {
                    viewModel.comparisonChart = null
                }
            }
            val periodName = if (period == PeriodType.YEARLY) {
                "YEARLY"
            } else {
                "MONTHLY"
            }
            // The rows built after the try block read total and categoryItems from the view model
            // once this awaited call has returned.
            viewModel.fetchIncomeData(category, periodName)
            viewModel.aggregationInfoShown = viewModel.showAggregationInfoUseCase.isAllowed()
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so the coroutine stops normally. This catch must come
            // before the Throwable catch, which would otherwise turn cancellation into an Error
            // state.
            throw exception
        } catch (exception: Throwable) {
            // Returning here skips building the list, so only Error is published, not Data.
            viewModel.mutableState.value = ExpensesState2.Error
            Analytics.logError(exception, "tink_error", "failed to get income data")
            return
        }
        // Only monthly periods get a formatted date range, taken relative to the server clock's
        // date for the view model's variant; yearly periods show an empty string.
        val durationFormatted: CharSequence = if (period == PeriodType.MONTHLY) {
            InsightsUtils.formatPeriod(
                ServerClock.timeForVariant(viewModel.variant).toLocalDate(),
                category.startDate,
                category.endDate,
            )
        } else {
            ""
        }
        // Rows go in a fixed order: the total, then either a header with the category rows or the
        // empty state, then the optional chart header and chart, then the optional aggregation
        // panel.
        val list = ArrayList<Any>().apply {
            add(
                PfmTotalViewData(
                    periodString = durationFormatted,
                    total = viewModel.total ?: BigDecimal.ZERO,
                    viewType = 2,
                    averageAmount = viewModel.comparisonChart?.getAverageAmount(),
                )
            )
            if (viewModel.categoryItems.isNotEmpty()) {
                add(KeyedSingleDetail(R.string.PFM_HH_Income_CategoryList))
                addAll(viewModel.categoryItems)
            } else {
                // The empty state is a pair of a drawable resource and a string resource.
                add(
                    Pair(
                        PfmResources.drawable.ic_income_empty_state,
                        R.string.PFM_HH_Income_NoIncome_Description,
                    )
                )
            }
            viewModel.comparisonChart?.let { chartData ->
                val headerRes = if (period == PeriodType.YEARLY) {
                    R.string.PFM_HH_Income_ComparisonChart_Yearly_Header
                } else {
                    R.string.PFM_HH_Income_ComparisonChart_Header
                }
                add(KeyedSingleDetail(headerRes))
                add(chartData)
            }
            if (viewModel.aggregationInfoShown) {
                add(InsightsPanelViewData(true))
            }
        }
        // Data is published only on the success path, after every row has been added.
        viewModel.mutableState.value = ExpensesState2.Data(list)
    }
}
