/*
 * Moves the card state of the given view model to Loading, then to Initial holding the fetched
 * card, or to Failure if the lookup throws. Each transition is an unconditional set written as a
 * compareAndSet loop, so it replaces whatever state was there.
 */
package app.cards4

import app.card2.Card
import app.common.coroutines.b
import kotlin.coroutines.cancellation.CancellationException

@Suppress("NOTHING_TO_INLINE")
public suspend inline fun loadCard(
    viewModel: CardViewModel,
    cardId: String,
) {
    var localValue: CardViewModel.CardState
    val stateFlow = viewModel.state
    do {
        localValue = stateFlow.value
    } while (!stateFlow.compareAndSet(localValue, CardViewModel.CardState.Loading))
    // A lookup result that is not a Card fails the cast with ClassCastException, and the catch
    // turns that into Failure like any other error.
    try {
        // Suspends until the card lookup emits its single result.
        val card = viewModel.cardsService.getRepository(cardId).b() as Card
        var localValue2: CardViewModel.CardState
        val loadedStateFlow = viewModel.state
        do {
            localValue2 = loadedStateFlow.value
        } while (!loadedStateFlow.compareAndSet(localValue2, CardViewModel.CardState.Initial(card)))
    } catch (e: Throwable) {
        // Rethrown so coroutine cancellation propagates, which leaves the state at Loading.
        if (e is CancellationException) throw e
        // Any other error from the lookup ends in Failure rather than leaving Loading.
        var localValue3: CardViewModel.CardState
        val failedStateFlow = viewModel.state
        do {
            localValue3 = failedStateFlow.value
        } while (!failedStateFlow.compareAndSet(localValue3, CardViewModel.CardState.Failure))
    }
}
