package app.cards4

import androidx.lifecycle.ViewModel
import app.card2.Card
import app.common.flow.FlowExtensions
import app.crypto.ServiceLocator
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Holds the state of the card activation. */
class CardViewModel(val cardsService: ServiceLocator) : ViewModel() {
  val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
  /**
   * Starts at None. activateCard moves it to Loading, then to Success or Failure.
   */
  val state: j9.t0_2<CardState> = j9.u0.a(CardState.None)
  /**
   * Observers should collect this read-only view rather than writing to state.
   */
  val stateFlow: StateFlow<CardState> = FlowExtensions.asReadOnly(state)

  /**
   * The states of the card operation.
   *
   * @param None The starting state of the ViewModel.
   * @param Initial Holds the card to operate on.
   * @param Loading Progressing state of the card operation.
   * @param Success The card operation was successful.
   * @param Failure The card operation failed.
   */
  sealed class CardState {
    data object None: CardState()

    data class Initial(val card: Card): CardState()
    data object Loading: CardState()
    data object Success: CardState()
    data object Failure: CardState()
  }
}
