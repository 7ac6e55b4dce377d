/*
 * Error consumer for the presenter's Rx calls: whatever the throwable, it has the view show its
 * category picker.
 */
package app.budget.select

import io.reactivex.rxjava3.functions.Consumer

internal class ActionHandler(private val presenter: BudgetEditPresenter) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        presenter.view().showCategoryPicker()
    }
}
