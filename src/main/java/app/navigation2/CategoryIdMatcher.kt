package app.navigation2

import catalog.ProductCategory
import func.throwing.ThrowingPredicate

class CategoryIdMatcher(
    private val categoryId: String
) : ThrowingPredicate<ProductCategory> {
    override fun test(category: ProductCategory): Boolean {
        // Substring test: a categoryId of "ab12" matches categories with id "ab", "12" or "ab12".
        return categoryId.contains(category.id)
    }
}
