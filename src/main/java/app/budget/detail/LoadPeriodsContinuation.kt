package app.budget.detail

import pfm.data.PfmYearlyChartData
import java.math.BigDecimal

internal suspend fun BudgetTransactionsPresenter.loadYearlyChart() {
    // Copied before suspending, so changes to calendarPeriods meanwhile do not affect this load.
    val periods = calendarPeriods.toList()
    val chart = getYearlyChartDataUseCase.loadBudgets(budgetId, periods)
    val colorIndex = 0
    // Without monthly data, the chart is cleared to null.
    comparisonChart = if (chart.monthlyData.isNotEmpty()) {
        // -1 when the selected period is not among the calendar periods
        val index = periods.indexOf(periods.firstOrNull { period.endDate == it.endDate })

        PfmYearlyChartData(
            periods,
            index,
            @Suppress("UNCHECKED_CAST")
            (chart.monthlyData as List<Pair<String, BigDecimal>>),
            chart.monthCount,
            colorIndex,
            chart.budgetAmount
        )
    } else null
}
