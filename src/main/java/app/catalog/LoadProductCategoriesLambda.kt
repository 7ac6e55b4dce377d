/*
 * Collecting the category use case's flow runs through a nested collector, and both classes share
 * one ProductsViewModel, which supplies the use case and receives the data. invoke suspends, so it
 * must run in a coroutine, as onLoanPromptClicked does through viewModelScope.
 */
package app.catalog

import app.analytics2.Analytics
import catalog.CatalogCategory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import usecase.Result2

/**
 * Collects the catalog categories and publishes each successful result to [ProductsViewModel.categoriesState2].
 */
internal class LoadProductCategoriesLambda(
    private val owner: ProductsViewModel,
) {
    suspend operator fun invoke() {
        // Suspends until the flow completes, and each emission reaches emit in order.
        owner.catalogCategoryUseCase2(listOf("Hh200", "Hh220")).collect(CategoriesCollector(owner))
    }

    internal class CategoriesCollector(
        private val owner: ProductsViewModel,
    ) : FlowCollector<Result2<CatalogCategory>> {
        override suspend fun emit(value: Result2<CatalogCategory>) {
            when (value) {
                // Loading leaves the state as it is, which is null before the first success.
                Result2.Loading -> {
                }
                is Result2.Error -> {
                    // Errors are only logged; emit returns normally and the state keeps its last
                    // value.
                    Analytics.tracker.logException(value.exception, "products_error", "catalog categories fetch failed")
                }
                is Result2.Success -> {
                    // Each success replaces the whole value, so a later success overwrites an
                    // earlier one.
                    owner.categoriesState2.update { value.data }
                }
            }
        }
    }
}
