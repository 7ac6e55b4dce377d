package nb.features.pfm.budget.create.model

/**
 * One category group of the budget category picker; the same model the picker's list rows and
 * ItemsView use, see [categories.Category].
 */
typealias Category = categories.Category
