package app.category

/**
 * Holds a single CategoryType (the category whose tip was dismissed) and has no other state or
 * behaviour.
 */
class CategoryHolder(val category: CategoryType) {
}
