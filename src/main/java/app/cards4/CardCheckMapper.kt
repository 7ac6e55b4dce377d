package app.cards4

import app.card.isTietoEvryCard

/**
 * Emits for every upstream state whether the selected card should have the request-new-card option,
 * depending on the app mode and the card id.
 */
class CardCheckMapper<T>(
  val upstream: j9.h_2<Boolean>,
  val cardHolder: WalletCardViewModel
) : j9.h_2<T> {

  override suspend fun emit(value: T) {
    val uiState = value as WalletCardViewModel.CardState
    // No selected card gives false. Mode 3 always offers a new card, and mode 0 does so only when
    // isTietoEvryCard accepts the id.
    val shouldHaveRequestNewCardOption = cardHolder.getSelectedCard()?.let {
      when (cardHolder.variant.mode()) {
        3 -> true
        0 -> isTietoEvryCard(it.id)
        else -> false
      }
    } ?: false
    upstream.emit(shouldHaveRequestNewCardOption)
  }
}
