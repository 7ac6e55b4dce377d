package app.insights

import E8.MainScheduler
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import app.insights.InsightsPresenter.Companion.buildInsightItems
import app.insights.model.IncomePanelViewData
import app.scheduler.SchedulerPool
import app.util2.AppUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import pfm.data.FinancialSummariesResponse
import pfm.data.SummaryRequest
import java.util.ArrayList

/**
 * The income panel's counterpart of [MonthlyOverviewSubscriber]: the income summaries of
 * [months], per income category, shown in [panel].
 */
class MonthlyIncomeSubscriber(private val viewModel: InsightsPresenter, private val months: ArrayList<String>, private val panel: IncomePanelViewData) : CompletableSource {

    override fun subscribe(it: CompletableObserver) {
        val subscription = CompositeDisposable()
        it.onSubscribe(subscription)
        val categories = AppUtils.getValuesByCategoryAndSubtype(this.viewModel.transactionCategories, "income")
        val request = SummaryRequest("MONTHLY", categories, this.months, false)
        subscription.add(
            this.viewModel.insightsRepository.fetchIncomeSummaries(request)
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
                    IncomeErrorHandler(this.panel).accept(error)
                    it.onError(error)
                })
        )
        this.viewModel.disposables.add(subscription)
    }
}
