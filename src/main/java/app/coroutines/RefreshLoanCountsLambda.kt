/*
 * Publishes the loan counts and the count of loan applications to the owning ProductsViewModel.
 * The loan applications are fetched in the background while the loan lists are fetched or skipped.
 * The three numbers are then written together as a Success state.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update
import app.payments.accounts.ProductCategory

class RefreshLoanCountsLambda(
    private val owner: ProductsViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // This starts before the loan branch so the application fetch overlaps the loan list
        // fetches. It is awaited only when the state is written.
        val fetchPendingLoansDeferred = scope.async {
            owner.fetchLoanApplications()
        }

        // Loans are only fetched when there are visible product ids to match against
        val (loansCount, visibleLoansCount) =
            if (owner.visibleProductIds.isNotEmpty()) {
                val (loansList, filteredLoansList) =
                    awaitAll(
                        scope.async {
                            owner.fetchProductList(this, ProductCategory.LOAN)
                        },
                        scope.async {
                            owner.fetchFilteredTinkProducts(this, ProductCategory.LOAN)
                        }
                    )

                // The ids are matched against visibleProductIds, the same list used for deposits.
                // An id counts if either loan list contains it.
                val visibleLoanIds = owner.visibleProductIds.filter {
                    it in loansList.map { loan -> loan.id } || it in filteredLoansList.map { loan -> loan.id }
                }
                Pair(
                    loansList.size + filteredLoansList.size,
                    visibleLoanIds.size
                )
            } else {
                Pair(0, 0)
            }

        owner.stateFlow.update {
            ProductsViewModel.ProductsUiState.Success(
                loansCount,
                visibleLoansCount,
                fetchPendingLoansDeferred.await().size
            )
        }
    }
}
