/*
 * Builds a monthly budget chart by fetching one budget across the given periods, then pairing each
 * of its periods, matched to a given period by start time, with that period's name and spent
 * amount.
 */
package app.budget

import P8.i_2
import S8.x_2
import app.dispatch7.InsightIcons
import app.pfm.data.PfmRepository
import budget.model.MonthlyBudgetChart
import app.coroutine.X_2
import app.coroutine.e
import java.math.BigDecimal
import app.common.coroutines.b
import pfm.data.FinancialPeriod

class BudgetRepository(private val pfmService: PfmRepository) {

    private val defaultDispatcher = X_2.a

    suspend fun loadBudgets(budgetId: String, periods: List<FinancialPeriod>) =
        e(defaultDispatcher) {
            // Filled from the fetched budget in the first lambda and read when the chart is built,
            // so chart building must run after that lambda.
            var numMonths = 0
            var totalAmount: BigDecimal = BigDecimal.ZERO

            // An empty periods list, or a budget period whose start matches no given period's
            // start, throws NoSuchElementException.
            i_2(
                x_2(
                    pfmService.getBudgetDetails(
                        periods.last().endDateMillis,
                        budgetId,
                        periods.first().endDateMillis
                    )
                )
            ) { budget ->
                numMonths = with(InsightIcons) { budget.budgetSpecification.colorAndIconFor().first }
                totalAmount = budget.budgetSpecification.amount
                budget.getBudgetPeriods()
            }.r { budgetPeriod ->
                periods.first { bucket ->
                    bucket.startDateMillis == budgetPeriod.start
                }.let { period ->
                    period.name to budgetPeriod.spentAmount
                }
            }.B().j { entryList ->
                MonthlyBudgetChart(entryList, numMonths, totalAmount)
            }
        }.b()
}
