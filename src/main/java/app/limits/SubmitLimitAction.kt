/*
 * Submits a new limit after validating the entered amount, and records progress, result or failure
 * in the view model's state flow.
 */
package app.limits

import app.billing.TransactionLimit
import app.billing.UpdateLimitRequest
import app.ui6.Result2
import nb.common.networking.rest.ServiceError
import kotlinx.coroutines.flow.update
import java.math.BigDecimal

class SubmitLimitAction(
    private val viewModel: SolraBexViewModel,
    private val request: TransactionLimit,
    private val amount: String
) {

    suspend fun perform() {
        val state = viewModel.state
        val validationError = SolraBexViewModel.validateAmount(
            viewModel,
            request,
            amount
        )
        // An invalid amount stops here: the error is shown, loading is cleared and nothing is
        // sent.
        if (validationError != null) {
            state.update {
                it.copy(
                    inputFieldValidationError = validationError,
                    isLoading = false
                )
            }
            return
        }

        try {

            // Loading is set only after validation passed, and both paths below set it back to
            // false.
            state.update { it.copy(isLoading = true) }
            val response = viewModel.solraBexService.updateLimit(
                request.name,
                UpdateLimitRequest(BigDecimal(amount))
            )
            state.update {
                it.copy(
                    newLimitSet = Result2.Success(response),
                    isLoading = false
                )
            }
        } catch (e: Throwable) {
            // Any thrown error, including a network failure, becomes a Failure result instead of
            // escaping the coroutine.
            state.update {
                it.copy(
                    newLimitSet = Result2.Failure(ServiceError.fromThrowable(e)),
                    isLoading = false
                )
            }
        }
    }
}
