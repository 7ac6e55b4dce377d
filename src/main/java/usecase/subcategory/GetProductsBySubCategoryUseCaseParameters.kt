/*
 * Category and refresh flag, passed unchanged to getProductsWithSettings.
 */
package usecase.subcategory

import app.payments.accounts.ProductCategory

data class GetProductsBySubCategoryUseCaseParameters(
    val productCategory: ProductCategory,
    val forceRefresh: Boolean,
)
