/*
 * Re-runs validateAmount for the current input and stores only its outcome, leaving loading and
 * the submit result untouched.
 */
package app.limits

import app.billing.TransactionLimit
import kotlinx.coroutines.flow.update

class ValidateLimitAction(
    private val viewModel: SolraBexViewModel,
    private val request: TransactionLimit,
    private val amount: String
) {
    fun perform() {
        val state = viewModel.state
        // A null result clears an error left by earlier input.
        state.update {
            it.copy(
                inputFieldValidationError =
                    SolraBexViewModel.validateAmount(
                        viewModel,
                        request,
                        amount
                    )
            )
        }
    }
}
