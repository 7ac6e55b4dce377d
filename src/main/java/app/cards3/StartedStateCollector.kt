/*
 * While the fragment's view is at least STARTED, each card state is mapped to a toolbar badge
 * update: Loading and None pass true as the first argument, Success, Failure and Initial pass
 * false, and the second argument is always false.
 */
package app.cards3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.cards4.CardViewModel.CardState

// CardActivationFragment
class StartedStateCollector(
    private val fragment: CardActivationFragment
) {

    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.cardViewModel.stateFlow.collect { cardState ->
                val viewModel = fragment.toolbarViewModel
                when (cardState) {
                    is CardState.Success,
                    is CardState.Failure,
                    is CardState.Initial -> viewModel.setBadgeCount(false, false)

                    is CardState.Loading,
                    is CardState.None -> viewModel.setBadgeCount(true, false)
                }
            }
        }
    }
}
