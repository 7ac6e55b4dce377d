package app.insights

import app.cards2.FunctionAdapter2
import E8.MainScheduler
import F8.Emitter
import F8.OnSubscribe
import S8.DoFinallySingle
import S8.ObserveOnSingle
import app.insights.model.ExpensesPanelViewData
import app.scheduler.SchedulerPool
import java.util.ArrayList

class MonthlyOverviewSubscriber(private val viewModel: InsightsPresenter, private val months: ArrayList<Any>, private val panel: ExpensesPanelViewData) : OnSubscribe {

    override fun subscribe(it: Emitter) {
        // The same months list is used both to build the MONTHLY request and to filter the
        // results. Failures reach only ExpensesSummaryErrorConsumer, which sees nothing but the
        // panel.
        this.viewModel.disposables.add(DoFinallySingle(ObserveOnSingle(this.viewModel.insightsRepository.fetchSummaries(pfm.data.SummariesRequest("MONTHLY", I3.OptionsEncoder.encode(this.viewModel.summaryOptions), this.months, false)).flattenItems(FunctionAdapter2(SummaryPeriodsProperty.INSTANCE)).filterItems(Bh.MergedPredicates(6, this.months)).collectList().runOn(SchedulerPool.IO), MainScheduler.get()), Jl.PresenterActions(1, this.viewModel)).subscribe(B4.MergedConsumers(3, this.viewModel, this.panel), ExpensesSummaryErrorConsumer(this.panel)))
    }
}
