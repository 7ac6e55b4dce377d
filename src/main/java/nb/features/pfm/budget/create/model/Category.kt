package nb.features.pfm.budget.create.model

/**
 * One category group of the budget category picker, as the list shows it: [subItems] are its rows
 * in order (spacers, the group header at index 1, the categories), [categoryId] the group's key.
 */
class Category(
    val subItems: ArrayList<Any>,
    val categoryId: String,
)
