package usecase.subcategory

import app.payments.accounts.ProductCategory
import app.product.ProductService

/**
 * ProductsSubCategoryLambda reads productService from this holder on every invocation.
 */
class ProductServiceHolder(val productService: ProductService) {

    /** The products of [category], loaded as ProductsSubCategoryLambda loads them. */
    suspend fun getProductsForSubCategory(category: ProductCategory) =
        ProductsSubCategoryLambda(this, category)()
}
