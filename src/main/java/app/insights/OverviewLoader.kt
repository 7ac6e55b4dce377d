package app.insights

import app.cards2.FunctionAdapter2
import Rg.SortComparator
import E8.MainScheduler
import F8.CompletableTask
import I8.ThrowingRunnable
import N8.DeferredCompletable
import N8.ObserveOnCompletable
import S8.DoFinallySingle
import S8.FlatMapCompletableSingle
import S8.ObserveOnSingle
import app.insights.model.ActionableInsightsPanelViewData
import app.insights.model.AggregationPanelViewData
import app.insights.model.BudgetsPanelViewData
import app.insights.model.ExpensesPanelViewData
import app.insights.model.IncomePanelViewData
import app.insights.model.InsightsPanelViewData
import app.insights.model.OverviewPanelViewData
import app.insights.model.PlanningPanelViewData
import app.insights.model.TransferPanelViewData
import app.scheduler.SchedulerPool
import app.coroutine.CoroutineBuilders
import app.bank.logo.AggregationChecks
import nb.common.format.DateFormatter
import app.cache.task.NoOpAction
import nb.common.format.DateRangeFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.ArrayList

/**
 * Starts a separate load for each panel that is present, and skips any panel that is null. The Rx
 * loads go into the presenter's disposables, and the planning and transfer panels run as
 * coroutines.
 */
class OverviewLoader(private val overviewPanel: OverviewPanelViewData?, private val viewModel: InsightsPresenter, private val firstPanel: ExpensesPanelViewData?, private val secondPanel: IncomePanelViewData?, private val budgetsPanel: BudgetsPanelViewData?, private val aggregationPanel: AggregationPanelViewData?, private val insightsPanel: InsightsPanelViewData?, private val actionablePanel: ActionableInsightsPanelViewData?, private val savingsPanel: PlanningPanelViewData?, private val goalPanel: TransferPanelViewData?) : ThrowingRunnable, I8.a_2 {

    override fun run() {
        // This branch and the expenses and income branches assume periods is not empty, because
        // last() throws NoSuchElementException on an empty list.
        if (this.overviewPanel != null) {
            val expensesCategories = ArrayList<String>()
            val incomeCategories = ArrayList<String>()
            var currentDate = this.viewModel.periods.last().startDate
            // Holds the same start as currentDate but never moves, so the range label keeps the
            // period start.
            val earliestDate = this.viewModel.periods.last().startDate
            val today = this.viewModel.currentDate
            this.overviewPanel.dateLabel = DateRangeFormat.formatRange(earliestDate, today)
            // month() is expected in yyyy-MM form; appending "-01" turns it into an ISO date that
            // LocalDate.parse accepts.
            val date = LocalDate.parse(this.viewModel.periods.last().name + "-01")
            this.overviewPanel.monthLabel = DateFormatter.Companion.getInstance().format(date, FormatStyle.LONG)
            // Every day from the start of the latest period up to and including today.
            while (currentDate.isBefore(today.plusDays(1L))) {
                expensesCategories.add(currentDate.format(DateTimeFormatter.ISO_DATE).toString())
                currentDate = currentDate.plusDays(1L)
            }
            // With a single period the income list stays empty.
            if (this.viewModel.periods.size > 1) {
                // Every day of the period before the latest one.
                var startSecondOverviewDate = this.viewModel.periods[this.viewModel.periods.size - 2].startDate
                // Stops at the latest period's start, so the two date lists never share a date.
                while (startSecondOverviewDate.isBefore(this.viewModel.periods.last().startDate)) {
                    incomeCategories.add(startSecondOverviewDate.format(DateTimeFormatter.ISO_DATE).toString())
                    startSecondOverviewDate = startSecondOverviewDate.plusDays(1L)
                }
            }
            // Accounts are fetched first. The summaries action is deferred so it is built after
            // that step, once both date lists are filled. Work runs on IO, and PanelStateUpdater
            // or the error consumer runs on the main scheduler.
            this.viewModel.disposables.add(ObserveOnCompletable(CompletableTask.wrap(FlatMapCompletableSingle(this.viewModel.accountsRepository.fetchAccounts(), D7.MergedFunctions(14, this.viewModel))).andThen(DeferredCompletable(OverviewSummariesAction(this.overviewPanel, this.viewModel, expensesCategories, incomeCategories))).subscribeOn(SchedulerPool.IO), MainScheduler.get()).subscribe(PanelStateUpdater(this.firstPanel, this.secondPanel, this.overviewPanel, this.viewModel), OverviewErrorConsumer(this.overviewPanel, this.viewModel)))
        }
        if (this.firstPanel != null) {
            val tabMonthlyCategories = ArrayList<String>()
            val date3 = LocalDate.parse(this.viewModel.periods.last().name + "-01")
            this.firstPanel.content.monthLabel = DateFormatter.Companion.getInstance().format(date3, null)
            // Only the latest month is requested for this panel.
            tabMonthlyCategories.add(this.viewModel.periods.last().name)
            // There is no observeOn here because MonthlyOverviewSubscriber moves to the main
            // scheduler itself. The outer success callback does nothing; data reaches the panel
            // through that subscriber.
            this.viewModel.disposables.add(CompletableTask.wrap(FlatMapCompletableSingle(this.viewModel.accountsRepository.fetchAccounts(), Ei.MergedFunctions(10, this.viewModel))).andThen(MonthlyOverviewSubscriber(this.viewModel, tabMonthlyCategories, this.firstPanel)).subscribe(NoOpAction(), ExpensesPanelUpdater(this.firstPanel, this.viewModel)))
        }
        if (this.secondPanel != null) {
            val expensesCategories2 = ArrayList<String>()
            val date2 = LocalDate.parse(this.viewModel.periods.last().name + "-01")
            this.secondPanel.content.monthLabel = DateFormatter.Companion.getInstance().format(date2, null)
            // Like the expenses branch, this requests only the latest month.
            expensesCategories2.add(this.viewModel.periods.last().name)
            this.viewModel.disposables.add(CompletableTask.wrap(FlatMapCompletableSingle(this.viewModel.accountsRepository.fetchAccounts(), B.MergedFunctions(14, this.viewModel))).andThen(MonthlyIncomeSubscriber(this.viewModel, expensesCategories2, this.secondPanel)).subscribe(NoOpAction(), IncomePanelUpdater(this.secondPanel, this.viewModel)))
        }
        if (this.budgetsPanel != null) {
            val budgetEntries = this.viewModel.accountsRepository.fetchAccounts().flattenItems(AccountsFlattener.INSTANCE).filterItems(AccountFilter.INSTANCE).sorted(Rg.MergedComparators(2)).collectToMap(AccountKeySelector.INSTANCE, AccountValueSelector.INSTANCE, AccountMapFactory())
            this.viewModel.disposables.add(ObserveOnSingle(budgetEntries, MainScheduler.get()).subscribe(BudgetsDataConsumer(this.budgetsPanel, this.viewModel), BudgetsErrorConsumer(this.budgetsPanel, this.viewModel)))
        }
        if (this.aggregationPanel != null) {
            // Failures of the aggregation check are ignored, so the panel keeps its previous
            // state.
            this.viewModel.disposables.add(ObserveOnSingle(AggregationChecks.hasAggregationData(this.viewModel.providersRepository, this.viewModel.credentialsRepository, this.viewModel.accountsRepository), MainScheduler.get()).subscribe(AggregationDataConsumer(this.aggregationPanel, this.viewModel), IgnoreErrorConsumer))
        }
        if (this.insightsPanel != null) {
            this.viewModel.disposables.add(DoFinallySingle(ObserveOnSingle(this.viewModel.pfmService.getBudgetSummaries().flattenItems(FunctionAdapter2(BudgetsProperty.INSTANCE)).collectSorted(SortComparator(1, Rg.MergedSelectors(1))).subscribeOn(SchedulerPool.IO), MainScheduler.get()), Io.PresenterActions(2, this.viewModel)).subscribe(P1.InsightsDataConsumer(this.insightsPanel, this.viewModel), InsightsErrorConsumer(this.insightsPanel, this.viewModel)))
        }
        if (this.actionablePanel != null) {
            val tabsKeys = ArrayList<Any>()
            // andThen subscribes in order, so tabsKeys is filled by the budgets step before
            // ActionableInsightsSubscriber reads it.
            this.viewModel.disposables.add(ObserveOnCompletable(CompletableTask.wrap(FlatMapCompletableSingle(this.viewModel.pfmService.getBudgetSummaries(), C4.CollectingFunction(tabsKeys))).andThen(ActionableInsightsSubscriber(this.viewModel, this.actionablePanel, tabsKeys)).subscribeOn(SchedulerPool.IO), MainScheduler.get()).subscribe(NoOpAction(), ActionableErrorConsumer(this.actionablePanel, this.viewModel)))
        }
        if (this.savingsPanel != null) {
            CoroutineBuilders.launch(this.viewModel.scope, null, null, { SummariesLoadCollector(this@OverviewLoader.viewModel, this@OverviewLoader.savingsPanel).collect() }, 3)
        }
        if (this.goalPanel != null) {
            CoroutineBuilders.launch(this.viewModel.scope, null, null, LoadTransferPanelBlock(this.viewModel, this.goalPanel, null), 3)
        }
    }
}
