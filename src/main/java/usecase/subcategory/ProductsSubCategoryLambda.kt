/*
 * Loads a category's products once with refresh off, suspends until the Rx result arrives and
 * returns its products as a mutable list.
 */
package usecase.subcategory

import app.payments.accounts.ProductCategory
import kotlinx.coroutines.rx3.await

class ProductsSubCategoryLambda(
    private val serviceHolder: ProductServiceHolder,
    private val productCategory: ProductCategory,
) {
    suspend operator fun invoke() =
        serviceHolder.productService.getProducts(
            productCategory,
            false,
        ).await().products.toMutableList()
}
