/*
 * Turns the wallet token state of a CardSettingsFragment into the number passed to
 * showPendingWearables: the token list size for Content and 0 while Loading. Collection restarts
 * each time the view reaches STARTED and is cancelled when it stops. It must therefore run in a
 * coroutine started after the fragment's view exists, because viewLifecycleOwner throws otherwise.
 */
package app.cards3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.cards4.WalletCardViewModel
import kotlinx.coroutines.flow.FlowCollector

class CardCountCollector(private val fragment: CardSettingsFragment) {

    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.getViewModel().tokenStateFlow.collect(CardCountEmitter(fragment))
        }
    }

    private class CardCountEmitter(private val fragment: CardSettingsFragment) :
        FlowCollector<WalletCardViewModel.TokenState> {
        override suspend fun emit(value: WalletCardViewModel.TokenState) {
            when (value) {
                is WalletCardViewModel.TokenState.Content -> {
                    fragment.showPendingWearables(value.tokenList.size)
                }
                WalletCardViewModel.TokenState.Loading -> {
                    fragment.showPendingWearables(0)
                }
            }.let {} // Ensure when is exhaustive
        }
    }
}
