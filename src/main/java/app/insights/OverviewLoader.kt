/*
 * Starts each present panel's load from one run call: each block derives its labels or inputs from
 * the presenter's periods and subscribes a chain whose handlers set panel state and notify the
 * view. The overview, expenses and income blocks read periods.last(), so periods must be non-empty
 * before run is called, or NoSuchElementException is thrown. The panel loads do not wait for one
 * another.
 */
package app.insights

import E8.MainScheduler
import I8.ThrowingRunnable
import app.insights.model.ActionableInsightsPanelViewData
import app.insights.model.AggregationPanelViewData
import app.insights.model.BudgetsPanelViewData
import app.insights.model.ExpensesPanelViewData
import app.insights.model.IncomePanelViewData
import app.insights.model.InsightsPanelState
import app.insights.model.InsightsPanelViewData
import app.insights.model.OverviewPanelViewData
import app.insights.model.PlanningPanelViewData
import app.insights.model.TransferPanelViewData
import app.scheduler.SchedulerPool
import nb.common.format.DateFormatter
import app.cache.task.NoOpAction
import nb.common.format.DateRangeFormat
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.ArrayList
import io.reactivex.rxjava3.functions.Action

/**
 * Starts a separate load for each panel that is present, and skips any panel that is null. The Rx
 * loads go into the presenter's disposables, and the planning and transfer panels run as
 * coroutines in the presenter's scope.
 */
class OverviewLoader(private val overviewPanel: OverviewPanelViewData?, private val viewModel: InsightsPresenter, private val firstPanel: ExpensesPanelViewData?, private val secondPanel: IncomePanelViewData?, private val budgetsPanel: BudgetsPanelViewData?, private val aggregationPanel: AggregationPanelViewData?, private val insightsPanel: InsightsPanelViewData?, private val actionablePanel: ActionableInsightsPanelViewData?, private val savingsPanel: PlanningPanelViewData?, private val goalPanel: TransferPanelViewData?) : ThrowingRunnable, Action {

    override fun run() {
        if (this.overviewPanel != null) {
            val expensesCategories = ArrayList<String>()
            val incomeCategories = ArrayList<String>()
            // currentDate walks forward from the start of the latest period, while earliestDate
            // keeps that start for the range label.
            var currentDate = this.viewModel.periods.last().startDate
            val earliestDate = this.viewModel.periods.last().startDate
            val today = this.viewModel.currentDate
            this.overviewPanel.dateLabel = DateRangeFormat.formatRange(earliestDate, today)
            // The latest period's name must be a yyyy-MM string; appending -01 gives that month's
            // first day, and any other form makes LocalDate.parse throw DateTimeParseException.
            val date = LocalDate.parse(this.viewModel.periods.last().name + "-01")
            this.overviewPanel.monthLabel = DateFormatter.Companion.getInstance().format(date, FormatStyle.LONG)
            // Every day from the start of the latest period up to and including today.
            while (currentDate.isBefore(today.plusDays(1L))) {
                expensesCategories.add(currentDate.format(DateTimeFormatter.ISO_DATE).toString())
                currentDate = currentDate.plusDays(1L)
            }
            // With a single period, incomeCategories stays empty and is still passed on.
            if (this.viewModel.periods.size > 1) {
                // Every day of the period before the latest one.
                var startSecondOverviewDate = this.viewModel.periods[this.viewModel.periods.size - 2].startDate
                // The latest period's start is excluded, so no day appears in both lists.
                while (startSecondOverviewDate.isBefore(this.viewModel.periods.last().startDate)) {
                    incomeCategories.add(startSecondOverviewDate.format(DateTimeFormatter.ISO_DATE).toString())
                    startSecondOverviewDate = startSecondOverviewDate.plusDays(1L)
                }
            }
            // The categories are loaded first. The summaries action is deferred so it is built
            // after that step, once both date lists are filled. Work runs on IO, and
            // PanelStateUpdater or the error consumer runs on the main scheduler.
            this.viewModel.disposables.add(Completable.defer(RefreshCompletableSupplier(this.viewModel)).andThen(Completable.defer(OverviewSummariesAction(this.overviewPanel, this.viewModel, expensesCategories, incomeCategories))).subscribeOn(SchedulerPool.IO).observeOn(MainScheduler.get()).subscribe(PanelStateUpdater(this.firstPanel, this.secondPanel, this.overviewPanel, this.viewModel), OverviewErrorConsumer(this.overviewPanel, this.viewModel)))
        }
        // The expenses panel gets a one-element list holding the latest period's name, which
        // MonthlyOverviewSubscriber uses both for its MONTHLY request and to filter the results.
        if (this.firstPanel != null) {
            val tabMonthlyCategories = ArrayList<String>()
            val date3 = LocalDate.parse(this.viewModel.periods.last().name + "-01")
            this.firstPanel.data.dateLabel = DateFormatter.Companion.getInstance().format(date3, null)
            tabMonthlyCategories.add(this.viewModel.periods.last().name)
            // Categories are refreshed before the monthly fetch; success needs no action because
            // MonthlyOverviewSubscriber updates the panel itself, and errors go to
            // ExpensesPanelUpdater.
            this.viewModel.disposables.add(Completable.defer(RefreshCompletableSupplier(this.viewModel)).andThen(MonthlyOverviewSubscriber(this.viewModel, tabMonthlyCategories, this.firstPanel)).subscribe(NoOpAction(), ExpensesPanelUpdater(this.firstPanel, this.viewModel)))
        }
        // Same shape as the expenses block, with MonthlyIncomeSubscriber and IncomePanelUpdater.
        if (this.secondPanel != null) {
            val expensesCategories2 = ArrayList<String>()
            val date2 = LocalDate.parse(this.viewModel.periods.last().name + "-01")
            this.secondPanel.data.dateLabel = DateFormatter.Companion.getInstance().format(date2, null)
            expensesCategories2.add(this.viewModel.periods.last().name)
            this.viewModel.disposables.add(Completable.defer(RefreshCompletableSupplier(this.viewModel)).andThen(MonthlyIncomeSubscriber(this.viewModel, expensesCategories2, this.secondPanel)).subscribe(NoOpAction(), IncomePanelUpdater(this.secondPanel, this.viewModel)))
        }
        if (this.budgetsPanel != null) {
            // Only the list inside the budget summaries response is kept, and the fetch is
            // subscribed on the IO pool.
            val budgetEntries = this.viewModel.pfmService.getBudgetSummaries().map { it.getBudgetSummaries() }.subscribeOn(SchedulerPool.IO)
            // doFinally runs after whichever consumer handles the result, and both consumers run
            // on the main scheduler.
            this.viewModel.disposables.add(budgetEntries.observeOn(MainScheduler.get()).doFinally(this.viewModel::onPanelLoadFinished).subscribe(BudgetsDataConsumer(this.budgetsPanel, this.viewModel), BudgetsErrorConsumer(this.budgetsPanel, this.viewModel)))
        }
        if (this.aggregationPanel != null) {
            // The flag goes to AggregationDataConsumer on the main scheduler; errors go to
            // IgnoreErrorConsumer.
            this.viewModel.disposables.add(this.viewModel.insightsRepository.hasAggregationData().observeOn(MainScheduler.get()).subscribe(AggregationDataConsumer(this.aggregationPanel, this.viewModel), IgnoreErrorConsumer))
        }
        if (this.insightsPanel != null) {
            // The aggregation note shows when the insights include aggregated accounts.
            val insightsPanel = this.insightsPanel
            // Issues its own hasAggregationData query, separate from the aggregation panel's,
            // subscribed on the IO pool.
            this.viewModel.disposables.add(this.viewModel.insightsRepository.hasAggregationData().subscribeOn(SchedulerPool.IO).observeOn(MainScheduler.get()).doFinally(this.viewModel::onPanelLoadFinished).subscribe({ hasData ->
                insightsPanel.isVisible = hasData
                // The state becomes CONTENT whether the flag is true or false; only
                // InsightsErrorConsumer sets another state.
                insightsPanel.panelState = InsightsPanelState.INSIGHTS_PANEL_CONTENT
                this.viewModel.view().showAccountDialog(this.viewModel.panels.indexOf(insightsPanel), null)
            }, InsightsErrorConsumer(insightsPanel, this.viewModel)))
        }
        if (this.actionablePanel != null) {
            // tabsKeys is filled in doOnSuccess before andThen subscribes
            // ActionableInsightsSubscriber, which then picks the BudgetSummary entries out of it.
            val tabsKeys = ArrayList<Any>()
            // A failed budget fetch skips the insights fetch and goes straight to
            // ActionableErrorConsumer.
            this.viewModel.disposables.add(Completable.fromSingle(this.viewModel.pfmService.getBudgetSummaries().doOnSuccess { tabsKeys.addAll(it.getBudgetSummaries()) }).andThen(ActionableInsightsSubscriber(this.viewModel, this.actionablePanel, tabsKeys)).subscribeOn(SchedulerPool.IO).observeOn(MainScheduler.get()).subscribe(NoOpAction(), ActionableErrorConsumer(this.actionablePanel, this.viewModel)))
        }
        if (this.savingsPanel != null) {
            // Copied to a local so the coroutine lambda captures a non-null panel.
            val savingsPanel = this.savingsPanel
            // Launched in the presenter's scope, so cancelling that scope cancels this load; it is
            // never added to disposables.
            this.viewModel.scope.launch { SummariesLoadCollector(this@OverviewLoader.viewModel, savingsPanel).collect() }
        }
        if (this.goalPanel != null) {
            this.viewModel.scope.launch(block = LoadTransferPanelBlock(this.viewModel, this.goalPanel, null))
        }
    }
}
