/*
 * Asks the dispute service to sign the current card's dispute. On a successful response with a
 * body, it saves a SigningOrder under the signing_order_id key. An error response posts a message
 * resolved from the parsed service error, and a thrown exception posts the plain general error;
 * both stop loading, while success leaves loading untouched.
 */
package app.welleza.ui

import app.ui.util.ErrorMessages
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R

/** Creates a dispute and stores its signing order; any failure shows the general error. */
suspend fun loadSigningOrder(
    viewModel: DisputeFlowViewModel
) {
    runCatching {
        // A missing card id throws here and is handled by onFailure.
        val cardId: String = viewModel.welleZaViewModel.cardId()!!
        val response = viewModel.welleZaService.signDispute(cardId)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            viewModel.savedState["signing_order_id"] =
                DisputeFlowViewModel.SigningOrder(body.signingOrderId, false)
        } else {
            val error = ServiceError.parseResponse<Any>(
                response.code(),
                response.errorBody(),
                response.message()
            ).error
            viewModel.errorMessage.postValue(
                ErrorMessages.resolve(R.string.error_general, viewModel.stringProvider.context, error)
            )
            viewModel.stopLoading()
        }
    }.onFailure {
        viewModel.errorMessage.postValue(viewModel.stringProvider.getString(R.string.error_general))
        viewModel.stopLoading()
    }
}
