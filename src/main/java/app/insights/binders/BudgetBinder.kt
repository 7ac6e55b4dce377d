package app.insights.binders

import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.insights.InsightsPresenter
import dispatch.ActionDispatcher
import insights.BudgetsInsightsDelegate
import nb.features.pfm.insights.view.InsightsFragment

/**
 * Binds the budgets panel of [InsightsFragment]: a tap on the panel opens the budget view through
 * the presenter (no budget chosen, tracked as a budget view). [kind] 0 is the only kind.
 */
class BudgetBinder(private val fragment: InsightsFragment, private val kind: Int) : SystemUtils() {

    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        (adapterItem as BudgetsInsightsDelegate).insightsActions = object : ActionDispatcher {
            override fun onBudgetsMainTap() {
                (fragment.presenter as InsightsPresenter).openRecommendation(null, null, true)
            }
        }
    }
}
