package app.budget.select

import app.tink.TinkRepository
import app.tink.model.TinkTransactionCategories
import app.ui.ItemsView
import func.throwing.ThrowingFunction
import nb.features.pfm.budget.create.model.BudgetCategorySelectGroupViewData
import nb.features.pfm.budget.create.model.Category
import presenter.BasePresenter

class BudgetCategorySelectViewModel(
    val tinkService: TinkRepository,
    val categoryIds: ArrayList<String>?,
) : BasePresenter<ItemsView>() {
    /**
     * Holds one Category per group, and each subItems list must keep the group header at index 1.
     */
    val items = ArrayList<Category>()
    /** The codes of the selected categories. */
    val groupedCategories = ArrayList<String>()
    val disposables = G8.a_2()

    override fun destroy() {
        disposables.e()
    }

    /**
     * Adapts a Kotlin function type to ThrowingFunction.
     */
    internal class FunctionApplier(val function: (TinkTransactionCategories) -> List<app.tink.model.Category>) :
        ThrowingFunction<TinkTransactionCategories, List<app.tink.model.Category>> {
        override fun apply(categories: TinkTransactionCategories) = function(categories)
    }

    // Select-all state: 2 when every group is selected, 0 when none is, 1 otherwise
    fun updateSelectAllState() {
        when {
            // This is checked before the all-zero branch. With no items, both all() calls are
            // true, so an empty list reports 2.
            items.all { (it.subItems[1] as BudgetCategorySelectGroupViewData).selectionState() == 2 } ->
                view().updateProgress(
                    2,
                    groupedCategories.size
                )

            items.all { (it.subItems[1] as BudgetCategorySelectGroupViewData).selectionState() == 0 } ->
                view().updateProgress(0, groupedCategories.size)

            else -> view().updateProgress(1, groupedCategories.size)
        }
    }
}
