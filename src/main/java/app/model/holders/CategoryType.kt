package app.model.holders

/**
 * What kind of spending category a category page shows, from its category code: transfers are
 * left out, "expenses" and "income" are the roots, a code with a dot is a single subcategory and
 * any other code a parent of subcategories.
 */
enum class CategoryType {
    OMITTED_CATEGORY,
    SINGLE_CATEGORY,
    ROOT_CATEGORY,
    PARENT_CATEGORY
}
