package app.budget.select

import app.tink.TinkRepository
import app.tink.model.TinkTransactionCategories
import app.ui.ItemsView
import categories.CategoryGroup
import categories.SubItem
import io.reactivex.rxjava3.functions.Function as RxFunction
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
     * Adapts a Kotlin function type to RxJava's Function, for flattenAsObservable.
     */
    internal class FunctionApplier(val function: (TinkTransactionCategories) -> List<app.tink.model.Category>) :
        RxFunction<TinkTransactionCategories, List<app.tink.model.Category>> {
        override fun apply(categories: TinkTransactionCategories) = function(categories)
    }

    /** A category row was tapped: flips its selection and keeps [groupedCategories] in step. */
    fun toggleSubItem(item: SubItem) {
        setSelected(item, !item.selected)
        view().showItems(items)
        updateSelectAllState()
    }

    /**
     * A group's select-all row was tapped: when every category of the group is selected they are
     * all deselected, otherwise the unselected ones are selected.
     */
    fun toggleGroup(group: CategoryGroup) {
        val select = group.selectionState() != 2
        group.categories.forEach { setSelected(it, select) }
        group.checked = select
        view().showItems(items)
        updateSelectAllState()
    }

    /** A group's title row was tapped: expands or collapses the group's rows. */
    fun toggleCategory(category: Category) {
        category.expanded = !category.expanded
        for (row in category.subItems) {
            if (row is SubItem) row.visible = category.expanded
            if (row is CategoryGroup) row.expanded = category.expanded
        }
        view().showItems(items)
    }

    private fun setSelected(item: SubItem, selected: Boolean) {
        item.selected = selected
        if (selected) {
            if (!groupedCategories.contains(item.categoryCode)) groupedCategories.add(item.categoryCode)
        } else {
            groupedCategories.remove(item.categoryCode)
        }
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
