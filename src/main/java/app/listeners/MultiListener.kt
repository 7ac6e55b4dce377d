package app.listeners

import app.budget.detail.BudgetTransactionsPresenter
import app.ui.loading.BudgetContentView

/**
 * Click actions that report whether they handled the click; [kind] selects the action and the
 * type [target] is cast to.
 *
 * Kind 1 is the edit button of a budget's summary card (BudgetSummary.onEditButtonClickListener):
 * the budget details screen hands it on to the budget pager, which opens the budget editor for
 * the budget.
 */
class MultiListener(private val kind: Int, private val target: Any) : () -> Boolean {

    override fun invoke(): Boolean {
        return when (kind) {
            1 -> {
                val presenter = target as BudgetTransactionsPresenter
                (presenter.view() as BudgetContentView).showEmptyState()
                true
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
