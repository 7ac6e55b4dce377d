package insights2

import app.insights.InsightsPresenter
import app.insights2.InsightAction
import nb.features.pfm.insights.view.InsightsFragment

/**
 * Hears the dismissal of an insight card and passes its action on as dismissed, the counterpart of
 * [TransactionSelectionListener]. The cast throws unless the presenter is an InsightsPresenter.
 */
class InsightsActionHandler(
    private val fragment: InsightsFragment,
) : (InsightAction) -> Unit {

    override fun invoke(action: InsightAction) {
        val presenter = fragment.presenter as InsightsPresenter
        presenter.handleAction(action = action, dismissed = true)
    }
}
