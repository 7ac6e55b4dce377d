package app.actions

import adapter.ViewHolderBase
import app.debug.SystemUtils
import insights.overview.InsightsOverviewFragment
import nl.PfmOverTimeChartData
import payment.ui.OverTimeChartDelegate

/**
 * Binds extra behaviour onto list rows after their holder has bound them; [mode] says which.
 * Mode 1: the insights overview's over-time chart. A month picked in the chart becomes the
 * overview's selected period (index 0 is the oldest of its calendar periods), and the overview
 * loads again for it.
 */
class AdapterItemBinder(@JvmField val owner: Any, @JvmField val mode: Int) : SystemUtils() {

    override fun onResult(adapterItem: ViewHolderBase<*>, obj: Any?) {
        when (mode) {
            1 -> {
                obj as PfmOverTimeChartData
                val fragment = owner as InsightsOverviewFragment
                (adapterItem as OverTimeChartDelegate).onMonthSelected = { index ->
                    val viewModel = fragment.getViewModel()
                    viewModel.selectedPeriod = viewModel.calendarPeriods[index]
                    viewModel.loadOverview()
                }
            }
        }
    }
}
