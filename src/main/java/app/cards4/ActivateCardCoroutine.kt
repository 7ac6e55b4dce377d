/*
 * Runs a card activation. It marks the state Loading and sends the activation patch call. When the
 * call goes through, it sets Success and tracks the event. Whatever the outcome, it then shuts the
 * service down and refetches the card's repository, and last it moves to Failure and logs when the
 * activation failed.
 */
package app.cards4

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.card.display.patchOperationFor
import app.card2.CardLayoutModel
import app.cards4.CardViewModel.CardState
import app.common.coroutines.b
import kotlin.coroutines.cancellation.CancellationException

suspend fun CardViewModel.activateCard(cardId: String) {
  do {
    val previous = state.value
  } while (!state.d(previous, CardState.Loading))
  val cardOperation = runCatching {
    val patchOperation = patchOperationFor("activate", null, CardLayoutModel.CARD_ACTIVATION)
    // Without an operation there is nothing to send and the activation counts as done.
    if (patchOperation != null) {
      cardsService.createCall(patchOperation, cardId)
        .b()
      do {
        val previous = state.value
      } while (!state.d(previous, CardState.Success))
      Analytics.trackInteraction("card-activation-success", InteractionEvent.ComponentType.OTHER, null)
    }
  }

  cardsService.shutdown()
  // A refresh error is rethrown only after a successful activation or on cancellation: if
  // activation fails and the refresh throws too, the refresh error is dropped and the state still
  // becomes Failure.
  runCatching {
    cardsService.getRepository(cardId)
      .b()
  }.onFailure { if (cardOperation.isSuccess || it is CancellationException) throw it }

  cardOperation.onFailure { exception ->
    do {
      val previous = state.value
    } while (!state.d(previous, CardState.Failure))
    Analytics.logException(exception, "card-activation-failure", exception.message)
  }
}
