/*
 * Loads the cards from the session store and converts each to card info using the view model's
 * application context. It then publishes the whole list, with the card whose id matches cardId as
 * the current one.
 */
package app.cards4

import app.common.coroutines.CoroutineAwaiter
import kotlinx.coroutines.flow.update
import app.cards4.WalletCardViewModel.CardListState

class SelectCardJob(
    private val viewModel: WalletCardViewModel,
    private val cardId: String
) {
    suspend fun run() {
        try {
            // mapTo(ArrayList()) is used because CardListState.Content requires an ArrayList, not
            // a plain List.
            val list = CoroutineAwaiter.await(viewModel.cardsService.getSessionStore().toList()).mapTo(ArrayList()) {
                it.toCardInfo(viewModel.applicationContext)
            }
            // If several cards share the id, the first one wins. With no match, currentCard is
            // null, but the list is still published.
            val card = list.firstOrNull { it.id == cardId }
            viewModel.cardListState.update {
                CardListState.Content(
                    currentCard = card,
                    cardList = list
                )
            }
        } catch (ignore: Exception) {
            // ignore
        }
    }
}
