package app.cards4

import app.card2.Card

/**
 * Emits for every upstream state whether the selected card is active.
 */
class CardActivationFilter<T>(
  val upstream: j9.h_2<Boolean>,
  val cardHolder: WalletCardViewModel
) : j9.h_2<T> {

  override suspend fun emit(value: T) {
    val uiState = value as WalletCardViewModel.CardState
    // The emitted state is ignored. With no selected card, false is emitted.
    val shouldDisplayActiveCard = cardHolder.getSelectedCard()?.status == Card.CardStatus.ACTIVE
    upstream.emit(shouldDisplayActiveCard)
  }
}
