/*
 * Mutable overview panel state that starts in loading with every figure null. Income and expenses
 * each hold one amount.
 */
package app.insights.model

import faq.model.common.uitoolkit.R
import java.math.BigDecimal
import java.time.LocalDate

data class OverviewPanelViewData(
    var panelState: InsightsPanelState = InsightsPanelState.INSIGHTS_PANEL_LOADING,

    var loadingStringId: Int = R.string.PFM_HH_Loading_Text1,

    var dateLabel: CharSequence? = null,

    var monthLabel: CharSequence? = null,

    var income: BigDecimal? = null,
    var expenses: BigDecimal? = null,
    var dailyExpenses: List<Pair<LocalDate, BigDecimal>>? = null,
    var previousPeriodExpenses: List<Pair<LocalDate, BigDecimal>>? = null,
    var remainingDays: List<LocalDate>? = null,
) : InsightsKey {
    override fun getName(): String = "overview"
}
