/*
 * Turns one group entry, a category key with its sub-items, into a Category with the key as its
 * id. The row list holds a top spacer Toggle, the group header data, every sub-item in order, and
 * a bottom spacer Toggle.
 */
package app.budget.select

import com.cydalia.ncc.R
import io.reactivex.rxjava3.functions.Function as RxFunction
import nb.features.pfm.budget.create.model.BudgetCategorySelectGroupViewData
import nb.features.pfm.budget.create.model.Category
import categories.SubItem
import categories.Toggle

class BudgetCategoryGroupMapper(val viewModel: BudgetCategorySelectViewModel) :
    RxFunction<Map.Entry<String, Collection<SubItem>>, Category> {
    override fun apply(entry: Map.Entry<String, Collection<SubItem>>) =
        Category(
            subItems = ArrayList<Any>().apply {
                val subCategories = entry.value.toList()
                add(Toggle(R.dimen.ncc_separator_height))
                // The header must stay at index 1, because updateSelectAllState casts subItems[1]
                // to BudgetCategorySelectGroupViewData. For example, 3 sub-items give 6 rows.
                add(BudgetCategorySelectGroupViewData(entry.key, subCategories))
                addAll(subCategories)
                add(Toggle(R.dimen.ncc_margin_medium))
            },
            categoryId = entry.key
        )

}
