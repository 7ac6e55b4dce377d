package app.insights

import app.accounts.navigateToIncome

/**
 * The income panel's tap, bound to the insights [presenter]: opens the income transactions
 * ([navigateToIncome]). [kind] is the flag the binder passes with it; 2 is the only one.
 */
class IncomePanelPresenter(private val kind: Int, private val presenter: Any?) : () -> Unit {
    override fun invoke() {
        (presenter as InsightsPresenter).navigateToIncome()
    }
}
