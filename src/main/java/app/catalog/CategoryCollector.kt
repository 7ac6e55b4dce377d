/*
 * Runs the catalog category fetch for a list of ids and hands the resulting flow to a private
 * collector that shares the same owner. Successes go to ProductsViewModel.categoriesState2, errors
 * go to analytics, and loading results are ignored.
 */
package app.catalog

import app.analytics2.Analytics
import catalog.ProductCategory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import usecase.Result2 as Result

/**
 * Consumes the category fetch for the given ids and publishes each loaded category into
 * [ProductsViewModel.categoriesState2]. Fetch errors are reported to analytics.
 */
internal class CategoryCollector(
    private val owner: ProductsViewModel
) {
    suspend fun collect(ids: List<String>) {
        owner.catalogCategoryUseCase2(ids).collect(CategoryEmitter(owner))
    }

    private class CategoryEmitter(
        private val owner: ProductsViewModel
    ) : FlowCollector<Result<ProductCategory>> {

        override suspend fun emit(value: Result<ProductCategory>) {
            when (value) {
                is Result.Success -> {
                    // Each success replaces the previous value, so after several successes the
                    // state holds the last one.
                    owner.categoriesState2.update { value.data }
                }

                is Result.Error -> {
                    Analytics.logError(
                        value.exception, "products_error", "catalog categories fetch failed", null
                    )
                }

                // Loading emissions leave the state unchanged.
                Result.Loading -> {
                }
            }
        }
    }
}
