/*
 * Publishes deposit and card counts to the owning ProductsViewModel. It fetches the regular and
 * filtered lists for both categories at the same time, keeps the visible ids that match a fetched
 * product, and writes the totals and visible counts as a Success state.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update
import app.payments.accounts.ProductCategory

class RefreshCountsLambda(
    private val owner: ProductsViewModel
) {
    suspend fun invoke(scope: CoroutineScope) {
        // awaitAll waits for all four fetches and throws if any of them fails, so nothing is
        // published from partial results. The destructuring follows the order of the async calls.
        val (depositsList, cardsList, filteredDepositsList, filteredCardsList) =
            awaitAll(
                scope.async { owner.fetchProductList(this, ProductCategory.ACCOUNT) },
                scope.async { owner.fetchProductList(this, ProductCategory.CARD) },
                scope.async { owner.fetchFilteredTinkProducts(this, ProductCategory.ACCOUNT) },
                scope.async { owner.fetchFilteredTinkProducts(this, ProductCategory.CARD) }
            )

        // Keep only the visible ids that still belong to a fetched product
        val visibleDepositIds = owner.visibleProductIds.filter {
            // An id is kept if either list contains it. Each copy of a duplicate id is kept and
            // counted.
            it in depositsList.map { deposit -> deposit.id } || it in filteredDepositsList.map { deposit -> deposit.id }
        }

        val visibleCardIds = owner.visibleSecondaryProductIds.filter {
            it in cardsList.map { card -> card.id } || it in filteredCardsList.map { card -> card.id }
        }

        // For example, 3 deposits, 2 filtered deposits and visible ids matching 2 of them give
        // Success(5, 2, …).
        owner.stateFlow.update {
            ProductsViewModel.ProductsUiState.Success(
                (depositsList.size + filteredDepositsList.size),
                visibleDepositIds.size,
                (filteredCardsList.size + cardsList.size),
                visibleCardIds.size
            )
        }
    }
}
