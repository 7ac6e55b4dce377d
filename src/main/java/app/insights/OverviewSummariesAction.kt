package app.insights

import app.insights.model.OverviewPanelViewData
import app.util2.AppUtils
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Supplier
import pfm.data.FinancialSummariesResponse
import pfm.data.FinancialSummary
import pfm.data.SummaryRequest
import java.math.BigDecimal

/**
 * The overview panel's data, built once the categories are loaded: the daily expenses of the
 * latest period ([currentDays]) and of the one before it ([previousDays]), which
 * [SummariesConsumer] splits into the two curves, and the latest period's expense and income
 * totals. Both requests run together; the panel is complete when both have succeeded.
 */
class OverviewSummariesAction(
    private val panel: OverviewPanelViewData,
    private val viewModel: InsightsPresenter,
    private val currentDays: ArrayList<String>,
    private val previousDays: ArrayList<String>,
) : Supplier<CompletableSource> {

    override fun get(): CompletableSource {
        val categories = this.viewModel.transactionCategories
        val expenseCategories = AppUtils.getExpenseValues(categories)
        val repository = this.viewModel.insightsRepository

        // One summary list per day; days the server leaves out are added by SummariesConsumer.
        val daily = repository
            .fetchSummaries(SummaryRequest("DAILY", expenseCategories, this.previousDays + this.currentDays, true))
            .map { response -> HashMap<String, List<FinancialSummary>>(response.getSummaries().groupBy(FinancialSummary::period)) }
            .doOnSuccess(SummariesConsumer(this.panel, this.viewModel, this.currentDays, this.previousDays))
            .ignoreElement()

        val latestPeriod = listOf(this.viewModel.periods.last().name)
        val expenses = repository
            .fetchSummaries(SummaryRequest("MONTHLY", expenseCategories, latestPeriod, false))
            .doOnSuccess { response -> this.panel.expenses = total(response) }
            .ignoreElement()
        val income = repository
            .fetchIncomeSummaries(SummaryRequest("MONTHLY", AppUtils.getValuesByCategoryAndSubtype(categories, "income"), latestPeriod, false))
            .doOnSuccess { response -> this.panel.income = total(response) }
            .ignoreElement()

        return Completable.mergeArray(daily, expenses, income)
    }

    private fun total(response: FinancialSummariesResponse): BigDecimal =
        // The categories' transaction counts come as summaries of their own and are left out.
        response.getSummaries().filterNot { it.type.endsWith("/by-count") }.fold(BigDecimal.ZERO) { sum, summary -> sum.add(summary.value) }
}
