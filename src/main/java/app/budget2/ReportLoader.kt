package app.budget2

import app.pfm.data.PfmRepository
import app.session2.ServerClock
import app.ui.insets.ParcelHelper.Companion.formatPeriod
import app.ui.insets.ParcelHelper.Companion.roundToSignificant
import nl.PfmOverTimeBarData
import nl.PfmOverTimeChartData
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.FormatStyle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import pfm.data.FinancialPeriod
import pfm.data.PeriodMode
import pfm.data.PeriodType

/**
 * This class is responsible for loading data used to render the report.
 */
internal class ReportLoader(
    private val pfmService: PfmRepository,
    private val variant: AppVariant,
    private val calendarPeriods: List<FinancialPeriod>,
    private val periodMode: PeriodMode
) {

    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * @return  A [PfmOverTimeChartData] containing all the data required to render the report.
     */
    suspend fun loadReport(): PfmOverTimeChartData {
        val queriedPeriods = calendarPeriods.map { it.name } // the periods to query
        val selectedQueryPeriod = PeriodType.DAILY
        // The one emitted response is used; an error is thrown instead of producing an empty
        // report.
        val periodsReceived = pfmService.observePeriods(queriedPeriods).await()
        return withContext(defaultDispatcher) {
            // Kotlin's groupBy function uses a linked map so the iteration order should be well-defined.
            val summariesForPeriodByDescription =
                periodsReceived.getSummaries().groupBy { it.description }
            val incomeData = summariesForPeriodByDescription["INCOME"] ?: emptyList()
            val expenseData = summariesForPeriodByDescription["EXPENSES"] ?: emptyList()
            val listOfBarChartData = calendarPeriods.map { period ->
                // If data are missing for a period, we assume 0 income and expense.
                val income = incomeData.firstOrNull { it.period == period.name }?.value ?: BigDecimal.ZERO
                // Expenses are shown as positive amounts.
                val expense = expenseData.firstOrNull { it.period == period.name }?.value?.abs() ?: BigDecimal.ZERO
                // Period names must be year-month strings ("yyyy-MM"), so appending "-01" gives
                // the month's first day; any other format makes LocalDate.parse throw.
                val xAxisLabel = DateFormatter.getInstance().format(LocalDate.parse(period.name + "-01"), FormatStyle.MEDIUM)
                val barDescription = formatPeriod(period, periodMode)
                PfmOverTimeBarData(xAxisLabel, barDescription, period.startDate, period.endDate, income, expense)
            }
            // Scale the Y axis to the largest value, or 100 if it is zero
            val yMax = listOfBarChartData.flatMap { listOf(it.income, it.spending) }
                .max().toFloat()
            // An all-zero chart would otherwise get a zero-height axis, so 100 keeps the bars
            // drawable.
            val maxYScale = if (yMax == 0f) 100f else roundToSignificant(yMax)
            // The bar for the last entry of calendarPeriods starts selected.
            val selectedIndex = listOfBarChartData.size - 1
            val todayDate = ServerClock.timeForVariant(variant).toLocalDate()
            PfmOverTimeChartData(todayDate, listOfBarChartData, maxYScale, selectedIndex)
        }
    }
}
