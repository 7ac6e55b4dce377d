package app.catalog.api

import F8.n_2
import Pr.f_2
import Pr.s_2
import Pr.t_2
import catalog.CategoryList
import catalog.ProductDetailInfo

interface CatalogApi {

    /**
     * Both routes take the path prefix as a call argument rather than fixing it in the route
     * string.
     */
    @f_2("{prefix}/products/{id}")
    fun fetchProduct(
        @s_2(value = "prefix", encoded = true) prefix: String,
        @s_2("id") productId: String,
        @t_2("channel") channel: String
    ): n_2<ProductDetailInfo>

    @f_2("{prefix}/categories")
    fun fetchCategories(
        @s_2(value = "prefix", encoded = true) prefix: String
    ): n_2<CategoryList>
}
