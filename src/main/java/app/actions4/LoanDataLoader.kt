/*
 * Loads one loan by id and moves the view model's loan settings state through Loading to either
 * Loaded or Error. Loaded holds list items built from the loan, and Error wraps whatever was
 * thrown. Each state is written with a compare-and-set loop that retries until it lands, so the
 * previous value is always replaced. It must run in a coroutine because fetching the loan
 * suspends.
 */
package app.actions4

import app.common.coroutines.CoroutineAwaiter
import app.loan.Loan
import nb.common.networking.rest.ServiceError

class LoanDataLoader(
    val viewModel: LoanManagementViewModel,
    val loanId: String
) {
    suspend fun invoke() {
        val loadingState = viewModel.mutableLoanSettings
        while (true) {
            val state = loadingState.value
            if (loadingState.compareAndSet(
                    state,
                    LoanManagementViewModel.LoadState.Loading
                )
            ) {
                break
            }
        }
        try {
            // If the awaited result is not a Loan, the cast throws, and the catch below records
            // that exception as an Error state.
            val await =
                CoroutineAwaiter.await(viewModel.loansService.getLoan(loanId)) as Loan
            val loadedState = loadingState
            while (true) {
                val state = loadedState.value
                if (loadedState.compareAndSet(
                        state,
                        LoanManagementViewModel.LoadState.Loaded(
                            LoanManagementViewModel.buildListItems(
                                viewModel,
                                await
                            )
                        )
                    )
                ) {
                    return
                }
            }
        } catch (e: Throwable) {
            val errorState = loadingState
            while (true) {
                val state = errorState.value
                if (errorState.compareAndSet(
                        state,
                        LoanManagementViewModel.LoadState.Error(
                            ServiceError.create(
                                e
                            )
                        )
                    )
                ) {
                    return
                }
            }
        }
    }
}
