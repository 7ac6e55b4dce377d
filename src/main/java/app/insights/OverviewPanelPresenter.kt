package app.insights

import app.accounts.navigateToOverview

/**
 * The overview panel's tap, bound to the insights [presenter]: opens the insights summary
 * ([navigateToOverview]). [kind] is the flag the binder passes with it; 2 is the only one.
 */
class OverviewPanelPresenter(private val kind: Int, private val presenter: Any?) : () -> Unit {
    override fun invoke() {
        (presenter as InsightsPresenter).navigateToOverview()
    }
}
