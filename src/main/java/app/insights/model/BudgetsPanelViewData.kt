/*
 * Budgets panel state: the panel state must be given, and the loading text and empty item list
 * have defaults.
 */
package app.insights.model

import faq.model.common.uitoolkit.R

data class BudgetsPanelViewData(
    var panelState: InsightsPanelState,
    var loadingStringId: Int = R.string.PFM_HH_Loading_Text1,
    val viewData: ArrayList<Any> = ArrayList(),
) : InsightsKey {
    override fun getName(): String = "budgets"
}
