/*
 * Names one FAQ subcategory by its top category id, its subcategory id and its title.
 */
package search2

data class FaqItemOptionCategoryInfo(
    val topCategoryId: String,
    val subcategoryId: String,
    val subcategoryTitle: String,
)
