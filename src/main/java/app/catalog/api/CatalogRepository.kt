/*
 * Serves catalog data through CatalogApi under the CATALOG_V3 prefix. It keeps the last loaded
 * category list in memory together with the variant version it was loaded for, and fetchCategories
 * reuses that list only while the version is unchanged.
 */
package app.catalog.api

import F8.n_2
import I8.e_2
import S8.w_2
import app.common.features.ServiceType
import catalog.CategoryList
import catalog.ProductDetailInfo
import nb.common.config.AppVariant

class CatalogRepository(
    private val catalogApi: CatalogApi,
    private val variant: AppVariant
) : CatalogService {

    /**
     * These two fields are written together in the load callback and read together as one cache
     * entry.
     */
    private var cachedCategories: CategoryList? = null
    private var cachedVariantVersion: Int? = null

    private val catalogPrefix = ServiceType.prefixOf(ServiceType.CATALOG_V3)


    override fun fetchProduct(id: String): n_2<ProductDetailInfo> =
        catalogApi.fetchProduct(catalogPrefix, id, "NDM")

    override fun fetchCategories(): n_2<CategoryList> {

        // A version change, for example from 5 to 6, makes takeIf yield null, so the cached list
        // is ignored and the categories load again.
        val cached: CategoryList? = cachedCategories
            .takeIf { variant.versionNumberCode == cachedVariantVersion }

        return if (cached != null) {
            n_2.i(cached)
        } else {
            // Caches the loaded categories for the current variant version and delivers them on the main thread
            w_2(
                S8.n_2(
                    catalogApi.fetchCategories(catalogPrefix),
                    e_2<CategoryList> {
                        this.cachedCategories = it
                        this.cachedVariantVersion = variant.versionNumberCode
                    }
                ),
                E8.b_2.a()
            )
        }
    }
}
