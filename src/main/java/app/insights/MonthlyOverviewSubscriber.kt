package app.insights

import E8.MainScheduler
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import app.insights.InsightsPresenter.Companion.buildInsightItems
import app.insights.model.ExpensesPanelViewData
import app.scheduler.SchedulerPool
import app.util2.AppUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import pfm.data.FinancialSummariesResponse
import pfm.data.SummaryRequest
import java.util.ArrayList

class MonthlyOverviewSubscriber(private val viewModel: InsightsPresenter, private val months: ArrayList<String>, private val panel: ExpensesPanelViewData) : CompletableSource {

    override fun subscribe(it: CompletableObserver) {
        // The same months list is used both to build the MONTHLY request and to filter the
        // results. The request covers the primary expense categories of the loaded categories.
        val subscription = CompositeDisposable()
        it.onSubscribe(subscription)
        val request = SummaryRequest("MONTHLY", AppUtils.getExpenseValues(this.viewModel.transactionCategories), this.months, false)
        subscription.add(
            this.viewModel.insightsRepository.fetchSummaries(request)
                .flattenAsObservable(FinancialSummariesResponse::getSummaries)
                // The amounts only: each category's transaction count comes as a summary of its own.
                .filter { summary -> this.months.contains(summary.period) && !summary.type.endsWith("/by-count") }
                .sorted(LordaRiaComparator())
                .toList()
                .subscribeOn(SchedulerPool.IO)
                .observeOn(MainScheduler.get())
                .doFinally(this.viewModel::onPanelLoadFinished)
                .subscribe({ summaries ->
                    this.viewModel.buildInsightItems(summaries, this.panel.data)
                    this.viewModel.view().showAccountDialog(this.viewModel.panels.indexOf(this.panel), null)
                    it.onComplete()
                }, { error ->
                    // Logged here; OverviewLoader's error consumer then redraws the failed panel.
                    ExpensesErrorHandler(this.panel).accept(error)
                    it.onError(error)
                })
        )
        this.viewModel.disposables.add(subscription)
    }
}
