/*
 * Success consumer for budget creation. It shows loading and adopts the server's budgetId, so
 * later saves update. It then sends the create analytics event.
 */
package app.budget.select

import app.budget.model.BudgetSpecification
import io.reactivex.rxjava3.functions.Consumer

internal class ResultHandler(private val presenter: BudgetEditPresenter) : Consumer<BudgetSpecification> {
    override fun accept(budget: BudgetSpecification) {
        presenter.view().showLoading()
        presenter.budgetId = budget.budgetId
        presenter.sendAnalytics("Insights-Budget-Create-Save")
    }
}
