package nb.features.pfm.actionableInsights.summary.presenter

import app.insights2.ActionableInsight
import app.launch.view.LaunchView
import app.pfm.data.PfmRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import mvp.BasePresenter
import nb.features.pfm.actionableInsights.summary.view.PeriodTileItem

/**
 * The monthly-summary insight's screen: lists the calendar periods of the insight's month as
 * [PeriodTileItem]s; the view opens the overview of the one the user picks.
 */
class MonthlySummaryPresenter(
    val repository: PfmRepository,
    val insight: ActionableInsight,
) : BasePresenter<LaunchView>() {

    /** Runs [loadInsights]; cancelled in [destroy]. */
    val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    /** The period tiles loaded so far; empty until [loadInsights] has succeeded. */
    val insightItems = ArrayList<Any>()

    /**
     * Fetches the calendar periods of the insight's month (the first of that month, as
     * yyyy-MM-dd) and shows them. Without a month, or when the fetch fails, the screen closes.
     */
    suspend fun loadInsights() {
        val month = insight.data?.monthlySummaryExpenseTransactions?.month
        if (month == null) {
            viewOrNull()?.dismiss()
            return
        }
        val date = "${month.year}-${"%02d".format(month.month)}-01"
        val periods = runCatching { repository.fetchCalendarPeriod(date).getPeriodDetails() }.getOrNull()
        if (periods == null) {
            viewOrNull()?.dismiss()
            return
        }
        insightItems.clear()
        periods.mapTo(insightItems) { PeriodTileItem(it) }
        viewOrNull()?.showPeriods(insightItems)
    }

    override fun destroy() {
        scope.cancel()
        super.destroy()
    }
}
