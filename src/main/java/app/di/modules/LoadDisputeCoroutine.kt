package app.di.modules

import app.cards.CardType
import app.di.modules.DisputeViewModel.DisputeState
import app.di.modules.DisputeViewModel.DisputeStatus
import kotlinx.coroutines.flow.update

/** Loads a dispute, publishing the loading state before the call and the result after it. */
internal suspend fun DisputeViewModel.loadDisputeCoroutine(request: CardType, cardId: String?, reason: String?) {
        // A fresh state replaces the old one, dropping any earlier request and result.
        state.update { DisputeState(status = DisputeStatus.LOADING, cardId = cardId, reason = reason) }
        val result = loadDispute(request, cardId = cardId, reason = reason)
        // cardId and reason are not passed, so they fall back to DisputeState defaults.
        state.update { DisputeState(status = DisputeStatus.DONE, request = request, result = result) }
}
