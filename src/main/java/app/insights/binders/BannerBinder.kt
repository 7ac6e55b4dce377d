package app.insights.binders

import adapter.ViewHolderBase
import app.accounts.navigateToExpenses
import app.debug.SystemUtils
import app.insights.InsightsPresenter
import insights.ExpensesPanel
import nb.features.pfm.insights.view.InsightsFragment

/**
 * Binds the expenses panel of [InsightsFragment]: a tap opens the expense transactions
 * ([navigateToExpenses] on the presenter). [kind] 0 is the only kind.
 */
class BannerBinder(private val fragment: InsightsFragment, private val kind: Int) : SystemUtils() {

    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        val presenter = fragment.presenter as InsightsPresenter
        (adapterItem as ExpensesPanel).presenter = { presenter.navigateToExpenses() }
    }
}
