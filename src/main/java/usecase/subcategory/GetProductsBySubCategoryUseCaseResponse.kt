/*
 * One subcategory with its products; the defaults make the fallback entry when nothing is emitted.
 */
package usecase.subcategory

import app.payments.accounts.ProductList
import app.payments.accounts.ProductSubCategory

data class GetProductsBySubCategoryUseCaseResponse(
    val productSubCategory: ProductSubCategory? = null,
    val products: ProductList = ProductList(),
)
