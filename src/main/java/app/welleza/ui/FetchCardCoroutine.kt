package app.welleza.ui

import androidx.lifecycle.LiveDataScope
import app.card2.Card
import app.welleza.CardType
import app.common.coroutines.await
import app.finance.ui.hasAtLeastTwoFlags
import app.finance.ui.hasSecondaryNumber
import app.finance.ui.isCreditOrCombined

/** Loads the card with [cardId], stores it with its transaction type and emits it. */
suspend fun LiveDataScope<Card?>.fetchDisputeCard(cardId: String?, viewModel: WelleZaViewModel) {
    // Nothing is emitted without a card id
    val id: String = cardId ?: return

    // fetch the details of this card; a failed load yields no card
    val card: Card? = runCatching {
        // A failed load, including an error from the Rx source, yields a null card.
        viewModel.cardService.getCard(id).await()
    }.getOrNull()

    if (card != null) {
        // Order matters: a card with two or more flags gets no type, and credit or combined wins
        // over a secondary number.
        val transactionType = when {
            card.hasAtLeastTwoFlags() -> null
            card.isCreditOrCombined() -> CardType.CREDIT
            card.hasSecondaryNumber() -> CardType.DEBIT
            else -> CardType.DEBIT_ATM
        }

        // With no type, an earlier saved transaction type is kept.
        if (transactionType != null) {
            viewModel.savedState["transaction_type"] = transactionType
        }
    }

    // Saved and emitted even when null, replacing any earlier card.
    viewModel.savedState["card"] = card
    emit(card)
}
