/*
 * Submits transferDraft as a Transfer through paymentService on ioDispatcher and reports the
 * outcome on modelPairLiveData. On success, ACCOUNT products in productService are invalidated,
 * the draft is published and, when both ids are known, a QuickTransferEvent is posted. Any failure
 * other than cancellation is tracked and published as an ErrorState with its text.
 */
package lanvenor

import app.analytics.PaymentTracker
import app.common.coroutines.CoroutineAwaiter
import app.loan.invoice.Transfer
import app.payment.ui2.ErrorMessages
import app.payments.accounts.ProductCategory
import nb.common.networking.rest.ServiceError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import quicktransfer.QuickTransferData
import state.ErrorState
import state.ResultHolder
import transfer.QuickTransferEvent

suspend fun TransferViewModel.submitEnrolmentLambda(data: QuickTransferData) {
    // Captured once so that the submitted transfer, the success result and the tracked error all
    // refer to the same draft object.
    val draft = transferDraft
    // runCatching also catches CancellationException, which is why the failure path filters it
    // out.
    val result = runCatching {
        withContext(ioDispatcher) {
            val transfer = Transfer(draft)
            CoroutineAwaiter.await(paymentService.addTransfer(transfer))
        }
    }

    if (result.isSuccess) {
        // The next time the list of potential recipients is requested, we'll get up-to-date data.
        productService.invalidate(ProductCategory.ACCOUNT)

        modelPairLiveData.value = ResultHolder(draft)

        // Ids from data take precedence, falling back to the draft's own fields.
        val from = data.from?.id ?: draft.from
        val to = data.to?.id ?: draft.to

        if (from != null && to != null) {
            rxBus.post(QuickTransferEvent(from, to))
        }
    }

    result.exceptionOrNull()?.let {
        if (it !is CancellationException) {
            val error: ServiceError = ServiceError.create(it)
            val message = ErrorMessages.errorText(error).orEmpty()

            PaymentTracker.trackPaymentEvent("create error",
                    draft.type,
                    draft.currency,
                    draft.recurring,
                    draft.speed,
                    draft.fromAccountNumberType,
                    draft.toAccountNumberType,
                    draft.requiresSecondChannelConfirmation,
                    message)

            modelPairLiveData.value = ErrorState(message)
        }
    }
}
