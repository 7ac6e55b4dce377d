/*
 * Callback that passes an insight action to the host presenter's handleAction with false; a
 * presenter of another type fails the cast.
 */
package insights.actionable

import app.insights2.InsightAction
import insights3.ActionableInsightsPresenter

class InsightDismissHandler(private val host: ActionableInsightShowAllFragment) :
    (InsightAction) -> Unit {
    override fun invoke(action: InsightAction) {
        host.run {
            (presenter as ActionableInsightsPresenter).run {
                handleAction(action, false)
            }
        }
    }
}
