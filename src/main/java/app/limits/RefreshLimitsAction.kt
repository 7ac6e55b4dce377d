/*
 * Fetches the current limit on the view model's IO dispatcher and stores it as a success result,
 * or as a failure built from the thrown error.
 */
package app.limits

import androidx.lifecycle.viewModelScope
import app.ui6.Result2
import nb.common.networking.rest.ServiceError
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RefreshLimitsAction(
    private val viewModel: SolraBexViewModel2
) {
    fun perform() {
        // Launched in viewModelScope, so the fetch is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            try {
                val limit = viewModel.solraBexService.fetchLimit()
                viewModel.mutableState.update { Result2.Success<Nothing>(limit) }
            } catch (e: Throwable) {
                viewModel.mutableState.update { Result2.Failure<Nothing>(ServiceError.fromThrowable(e)) }
            }
        }
    }
}
