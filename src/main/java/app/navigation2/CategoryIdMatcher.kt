package app.navigation2

import catalog.ProductCategory
import func.throwing.ThrowingPredicate

class CategoryIdMatcher(
    private val categoryId: String
) : ThrowingPredicate<ProductCategory> {
    override fun test(category: ProductCategory): Boolean {
        // Exact test: a categoryId of "ab12" matches only a category with id "ab12".
        return category.id == categoryId
    }
}
