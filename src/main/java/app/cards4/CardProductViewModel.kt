/*
 * Holds the card product state for one screen, starting as Unloaded. loadCard reads the card
 * through cardsService and hands a successful result to CardProductUpdater, which writes
 * stateFlowBlock directly. A failed read sets Missing, and screens observe the read-only state
 * view.
 */
package app.cards4

import androidx.lifecycle.ViewModel
import app.crypto.ServiceLocator
import app.payments.accounts.ProductSubCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CardProductViewModel(
    private val cardsService: ServiceLocator,
) : ViewModel() {
    sealed class CardProductState {
        data class Loaded(
            val productCode: String,
            val productSubCategory: ProductSubCategory?,
            val maskedCardNumber: String,
            val hasSameCardNumber: Boolean,
        ) : CardProductState()

        /**
         * The initial value before any read finishes; Missing instead means a read finished with
         * nothing to show.
         */
        data object Unloaded : CardProductState()
        data object Missing : CardProductState()
    }

    private val disposables = G8.a_2()

    /**
     * Public and mutable because CardProductUpdater writes to it from outside this class; state is
     * the read-only view of the same flow.
     */
    val stateFlowBlock = MutableStateFlow<CardProductState>(CardProductState.Unloaded)

    val state = stateFlowBlock.asStateFlow()

    /**
     * Reads the card with [cardId]; CardProductUpdater turns it into the state. A failed read gives
     * Missing, so nothing is shown.
     */
    fun loadCard(cardId: String) {
        disposables.b(
            cardsService.getRepository(cardId).l(
                CardProductUpdater<Any>(this),
                { stateFlowBlock.value = CardProductState.Missing }
            )
        )
    }

    override fun onCleared() {
        disposables.e()
    }
}
