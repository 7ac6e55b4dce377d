/*
 * Forwards a chosen insight action to the insights fragment's presenter as a non-dismissed action.
 */
package insights2

import app.insights.InsightsPresenter
import app.insights2.InsightAction
import nb.features.pfm.insights.view.InsightsFragment

class TransactionSelectionListener(
    private val fragment: InsightsFragment,
) : (InsightAction) -> Unit {

    override fun invoke(insight: InsightAction) {
        // Throws ClassCastException if the fragment's presenter is not an InsightsPresenter.
        val presenter = fragment.presenter as InsightsPresenter
        presenter.handleAction(action = insight, dismissed = false)
    }
}
