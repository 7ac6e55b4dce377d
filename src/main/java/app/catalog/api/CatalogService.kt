package app.catalog.api

import F8.n_2
import catalog.CategoryList
import catalog.ProductDetailInfo

/**
 * The product catalogue: one product's details, and the category list (which
 * [CatalogRepository] caches per variant version).
 */
interface CatalogService {
    fun fetchProduct(id: String): n_2<ProductDetailInfo>

    fun fetchCategories(): n_2<CategoryList>
}
