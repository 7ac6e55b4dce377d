/*
 * Builds the overview panel's daily expense totals from per-date summaries, split at the latest
 * budget period's start, and lists that period's days not yet covered.
 */
package app.insights

import app.welleza.ui.SortComparator
import app.insights.model.OverviewPanelViewData
import func.throwing.ThrowingConsumer
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import pfm.data.FinancialSummary

class SummariesConsumer(
	private val state: OverviewPanelViewData,
	private val viewModel: InsightsPresenter,
	private val startKeys: ArrayList<String>,
	private val extraKeys: ArrayList<String>
) : ThrowingConsumer<MutableMap<String, List<FinancialSummary>>> {
	/**
	 * Each start or extra date key missing from the map first gets a one-summary list for that
	 * date.
	 */
	@Throws(Throwable::class)
	override fun accept(summaries: MutableMap<String, List<FinancialSummary>>) {
		(startKeys + extraKeys).forEach { date ->
			summaries[date] ?: summaries.put(date, listOf(FinancialSummary(date)))
		}
		// Sums each date's summary values; values 10 and 5.50 for one day give that day paired
		// with 15.50.
		val expensesPerDay = summaries.map { (key, value) ->
			LocalDate.parse(key, DateTimeFormatter.ISO_DATE) to value.fold(BigDecimal.valueOf(0)) { acc, summary -> acc.add(summary.value) }
		}.sortedWith(SortComparator(1))
		// periods must not be empty, or last() throws.
		val startDatePreviousPeriodBudget = viewModel.periods.last().startDate
		// Days before the start of the latest budget period belong to the previous period
		state.previousPeriodExpenses = expensesPerDay.subList(0, expensesPerDay.indexOfLast { it.first.isEqual(startDatePreviousPeriodBudget) })
		state.dailyExpenses = expensesPerDay.subList(expensesPerDay.indexOfFirst { it.first.isEqual(startDatePreviousPeriodBudget) }, expensesPerDay.size)
		state.remainingDays = mutableListOf<LocalDate>().apply {
			// Counts from the day after the last daily entry through the period's end date
			// inclusive; a last entry on the 28th with the end on the 30th adds the 29th and 30th.
			var current = state.dailyExpenses?.last()?.first?.plusDays(1L)
			while (current != null && current.isBefore(viewModel.periods.last().endDate.plusDays(1L))) {
				add(current)
				current = current.plusDays(1L)
			}
		}
	}
}
