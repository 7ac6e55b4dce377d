package app.di.modules

import cards.CardType
import app.di.modules.DisputeViewModel.DisputeState
import app.di.modules.DisputeViewModel.Status
import kotlinx.coroutines.flow.update

/** Submits a signed enrolment, publishing the loading state before the call and the result after it. */
internal suspend fun DisputeViewModel.loadDisputeCoroutine(request: CardType, authCode: String?, signingOrderId: String?) {
        // A fresh state replaces the old one, dropping any earlier result.
        disputeState.update { DisputeState(status = Status.LOADING, nasaSigningOrderId = signingOrderId.orEmpty(), enrolledCardPart = request) }
        val result = loadDispute(request, authCode = authCode, signingOrderId = signingOrderId)
        // The signing order id is not carried over; it falls back to the DisputeState default.
        disputeState.update { DisputeState(status = Status.RESULT, enrolledCardPart = request, result = result) }
}
