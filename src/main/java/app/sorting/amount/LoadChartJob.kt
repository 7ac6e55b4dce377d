/*
 * Runs one full load of the expenses screen for a period and publishes the result through the view
 * model's state flow. It sets Loading and resets the view model's shared fields, then fetches the
 * category profile if none is held yet. It builds a comparison chart over at most the last twelve
 * periods, loads the category rows through loadChart, then works out the total and percentages. On
 * success it builds the ordered display list; any exception inside the block gives Error instead.
 */
package app.sorting.amount

import adapter.KeyedSingleDetail
import app.dispatch7.InsightsUtils
import app.handlers.MultiStepConsumer
import app.session2.ServerClock
import Np.TransactionCategoryMapper
import app.util2.AppUtils
import faq.model.common.uitoolkit.R
import nb.features.pfm.R.drawable.ic_expenses_empty_state
import app.common.coroutines.b
import pfm.data.FinancialPeriod
import pfm.data.PeriodType
import pfm.data.PfmTotalViewData
import pfm.data.PfmYearlyChartData
import pfm.data.SummaryRequest
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

class LoadChartJob(
    private val viewModel: ExpensesChartViewModel,
    private val period: PeriodType,
    private val yearlyItems: ArrayList<FinancialPeriod>,
    private val monthlyItems: ArrayList<FinancialPeriod>,
    private val periodKey: String,
    private val selectedItem: FinancialPeriod
) {

    suspend operator fun invoke() {
        // Resetting first matters because later steps only append to categories and set
        // comparisonChart only when there are several periods.
        viewModel.mutableState.value = ExpensesChartState.Loading
        viewModel.total = null
        viewModel.comparisonChart = null
        viewModel.categories.clear()

        val items = if (period == PeriodType.YEARLY) yearlyItems else monthlyItems
        // The same resolution string goes to both summary requests.
        val resolution = if (period == PeriodType.YEARLY) "YEARLY" else "MONTHLY"

        runCatching {
            // The profile is fetched only while the view model has none; the category lookups
            // below read viewModel.profile.
            if (viewModel.profile == null) {
                val request = viewModel.tinkService.getInvestmentsObservable()
                    .map(MultiStepConsumer(5, viewModel))
                request.b()
            }

            // The comparison chart needs at least two periods
            if (items.size > 1) {
                val categoryValues = if (viewModel.variant.categoriesEnabled) {
                    AppUtils.getValuesByCategory(viewModel.profile, periodKey)
                } else {
                    emptyList()
                }
                val requestItems =
                    categoryValues + AppUtils.getValuesByCategoryAndSubtype(viewModel.profile, periodKey)
                // At most the last 12 periods are requested; with 15 yearly items only items 3 to
                // 14 are sent and charted.
                val data = viewModel.getYearlyChartDataUseCase(
                    viewModel.pfmService,
                    SummaryRequest(resolution, requestItems, items.takeLast(12).map { it.name }, true),
                    1
                )

                // An empty result leaves no chart; selectedIndex is -1 if no charted period has
                // the selected item's end date.
                viewModel.comparisonChart = if (data.size > 0) PfmYearlyChartData(
                    periods = items.takeLast(12),
                    selectedIndex = items.takeLast(12).indexOfFirst { selectedItem.endDate == it.endDate },
                    entries = data,
                    selectedColor = TransactionCategoryMapper.getCategoryColor(periodKey),
                    unselectedColor = 0,
                    budgetAmount = null
                ) else null
            }
            // loadChart must finish before the sum, since categories are read as soon as it
            // returns.
            viewModel.loadChart(periodKey, selectedItem, resolution)

            var total = BigDecimal.valueOf(0L)
            viewModel.categories.forEach {
                total += it.amount
            }
            viewModel.total = total
            // A zero total skips the percentages, which avoids dividing by zero; the rows keep
            // their previous percentage values.
            if (total.compareTo(BigDecimal.ZERO) != 0) {
                // Share of each category in percent, one significant digit below 10 and two otherwise
                viewModel.categories.forEach {
                    // The quotient keeps the dividend's scale, so two-decimal amounts give whole
                    // numbers: 45.67 of 100.00 gives 4567 / 100.00, which rounds to 46 and keeps 2
                    // digits, while 4.56 gives 5.
                    val percentage = it.amount.movePointRight(2).divide(total, RoundingMode.HALF_UP)
                    it.percentage = percentage.round(
                        MathContext(if (percentage < BigDecimal.TEN) 1 else 2, RoundingMode.HALF_UP)
                    ).toInt()
                }
            }
        }.onSuccess {
            // Display order: total header first, then the category list or the empty state, then
            // the comparison chart if there is one.
            val items = ArrayList<Any>()

            // Only monthly views get a period label, formatted against ServerClock's current date
            // for this variant.
            val date = if (period == PeriodType.MONTHLY) {
                val currentDate = ServerClock.timeForVariant(viewModel.variant).toLocalDate()
                InsightsUtils.formatPeriod(currentDate, selectedItem.startDate, selectedItem.endDate)
            } else ""
            items.add(
                0, PfmTotalViewData(
                    date,
                    viewModel.total ?: BigDecimal.ZERO,
                    1,
                    averageAmount = viewModel.comparisonChart?.getAverageAmount()
                )
            )
            if (viewModel.categories.isNotEmpty()) {
                items += KeyedSingleDetail(R.string.PFM_HH_Expenses_CategoryList)
                items.addAll(viewModel.categories)
            } else {
                // The empty state is a pair of drawable and description string rather than a
                // view-data object.
                items += ic_expenses_empty_state to R.string.PFM_HH_Expenses_NoExpenses_Description
            }
            viewModel.comparisonChart?.let { data ->
                items += KeyedSingleDetail(
                    if (period == PeriodType.YEARLY) {
                        R.string.PFM_HH_Expenses_ComparisonChart_Yearly_Header
                    } else {
                        R.string.PFM_HH_Expenses_ComparisonChart_Header
                    }
                )
                items += data
            }
            viewModel.mutableState.value = ExpensesChartState.Data(items)
        }.onFailure {
            // Any exception from the fetches or the arithmetic ends here; fields already set on
            // the view model stay as they are.
            viewModel.mutableState.value = ExpensesChartState.Error
        }
    }
}
