/*
 * Declares Retrofit GET endpoints for one product and for the category list, both placed under a
 * path prefix that the caller supplies.
 */
package app.catalog.api

import F8.n_2
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import catalog.CategoryList
import catalog.ProductDetailInfo

interface CatalogApi {

    /**
     * With encoded = true Retrofit leaves the prefix unescaped, so any slashes in it stay as path
     * separators.
     */
    @GET("{prefix}/products/{id}")
    fun fetchProduct(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("id") productId: String,
        @Query("channel") channel: String
    ): n_2<ProductDetailInfo>

    @GET("{prefix}/categories")
    fun fetchCategories(
        @Path(value = "prefix", encoded = true) prefix: String
    ): n_2<CategoryList>
}
