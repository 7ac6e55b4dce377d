package app.insights

import E8.MainScheduler
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import app.budget.model.BudgetSummary
import app.dispatch7.applyInsightRange
import app.insights.model.ActionableInsightsPanelViewData
import app.insights.model.InsightsPanelState
import app.insights2.ActionableInsight
import app.insights2.ActionableInsightsEnvelope
import app.scheduler.SchedulerPool
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.ArrayList

/**
 * The items list is filled by the budgets step that OverviewLoader runs before this subscriber.
 */
class ActionableInsightsSubscriber(private val viewModel: InsightsPresenter, private val insightsPanel: ActionableInsightsPanelViewData, private val items: ArrayList<Any>) : CompletableSource {

    override fun subscribe(it: CompletableObserver) {
        // The fetch runs on the IO pool and results arrive on the main scheduler. The subscription
        // is tracked in the presenter's disposables. Only the types the app handles (and whose
        // feature is on) are shown, newest first.
        // The observer gets its disposable before anything can be delivered to it.
        val subscription = CompositeDisposable()
        it.onSubscribe(subscription)
        subscription.add(this.viewModel.insightsRepository.fetchActionableInsights()
            .flattenAsObservable(ActionableInsightsEnvelope::insights)
            .filter { insight -> insight.type.isEnabled(this.viewModel.features) }
            .toSortedList(ActionableInsightsOrder())
            .subscribeOn(SchedulerPool.IO)
            .observeOn(MainScheduler.get())
            .doFinally(this.viewModel::onPanelLoadFinished)
            .subscribe({ insights ->
                showInsights(insights)
                it.onComplete()
            }, { error ->
                // OverviewLoader's ActionableErrorConsumer marks the panel as failed and redraws it.
                it.onError(error)
            }))
        this.viewModel.disposables.add(subscription)
    }

    /** Gives each insight the colour and icon of its budget or category, then redraws the panel. */
    private fun showInsights(insights: List<ActionableInsight>) {
        val budgets = ArrayList(this.items.filterIsInstance<BudgetSummary>())
        insights.forEach { insight -> applyInsightRange(insight, budgets) }
        this.insightsPanel.viewData.clear()
        this.insightsPanel.viewData.addAll(insights)
        this.insightsPanel.panelState = if (insights.isEmpty()) {
            InsightsPanelState.INSIGHTS_PANEL_NO_CONTENT
        } else {
            InsightsPanelState.INSIGHTS_PANEL_CONTENT
        }
        this.viewModel.view().showItems(this.viewModel.panels.indexOf(this.insightsPanel), null)
        this.viewModel.trackContentCarousel(insights)
    }

    /** Newest insights first: a later createdTime sorts first, a missing one last. */
    class ActionableInsightsOrder : Comparator<ActionableInsight> {
        override fun compare(first: ActionableInsight, second: ActionableInsight): Int =
            compareValues(second.createdTime, first.createdTime)
    }
}
