package nb.features.pfm.budget.create.model

/**
 * The header row of a category group in the budget category picker: the group's title and
 * categories, with the select-all state (see categories.CategoryGroup.selectionState).
 */
typealias BudgetCategorySelectGroupViewData = categories.CategoryGroup
