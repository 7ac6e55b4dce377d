package app.insights

import app.cards2.FunctionAdapter2
import E8.MainScheduler
import F8.Emitter
import F8.OnSubscribe
import S8.DoFinallySingle
import S8.ObserveOnSingle
import app.insights.model.ActionableInsightsPanelViewData
import app.scheduler.SchedulerPool
import java.util.ArrayList

/**
 * The items list is filled by the budgets step that OverviewLoader runs before this subscriber.
 */
class ActionableInsightsSubscriber(private val viewModel: InsightsPresenter, private val insightsPanel: ActionableInsightsPanelViewData, private val items: ArrayList<Any>) : OnSubscribe {

    override fun subscribe(it: Emitter) {
        // The fetch runs on the IO pool and results arrive on the main scheduler. The subscription
        // is tracked in the presenter's disposables.
        this.viewModel.disposables.add(DoFinallySingle(ObserveOnSingle(this.viewModel.insightsRepository.fetchActionableInsights().flattenItems(FunctionAdapter2(ActionableInsightsProperty.INSTANCE)).filterItems(MultiStepConsumer(11, this.viewModel)).collectSorted(ActionableInsightsOrder()).runOn(SchedulerPool.IO), MainScheduler.get()), Wj.PresenterActions(2, this.viewModel)).subscribe(f3.MergedCallbacks(1, this.items, this.insightsPanel, this.viewModel), Ca.PanelCallbacks(7, this.insightsPanel)))
    }
}
