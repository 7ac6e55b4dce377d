/*
 * Sends the signing verification code to complete the dispute for the current card and signing
 * order. On a successful response, it moves the shared flow to the COMPLETE stage. An error
 * response posts a message resolved from the parsed service error, and a thrown exception posts
 * the plain general error.
 */
package app.welleza.ui

import app.welleza.CompleteWelleZaRequest
import app.ui.util.ErrorMessages
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import kotlin.coroutines.cancellation.CancellationException

/** Completes the dispute for the current signing order; any failure shows the general error. */
suspend fun submitDispute(
    viewModel: DisputeFlowViewModel, transactionId: String?
) {
    runCatching {
        val service = viewModel.welleZaService
        // A null card id, signing order or transaction id throws NullPointerException, which
        // becomes the general error below.
        val cardId: String = viewModel.welleZaViewModel.cardId()!!
        val signingOrderId: String = viewModel.signingOrder.value!!.signingOrderId
        val request = CompleteWelleZaRequest(signingVerificationCode = transactionId!!)
        val response = service.completeDispute(
            cardId,
            signingOrderId,
            request
        )
        if (response.isSuccessful) {
            viewModel.stopLoading()
            viewModel.welleZaViewModel.updateStage(WelleZaViewModel.DisputeGrounds.COMPLETE)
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
        // Cancellation is rethrown so the coroutine still cancels, and in that case loading is not
        // stopped.
        if (it is CancellationException) throw it
        viewModel.errorMessage.postValue(viewModel.stringProvider.getString(R.string.error_general))
        viewModel.stopLoading()
    }
}
