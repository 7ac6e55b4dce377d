/*
 * Fills a CardSettingsFragment's settings container from the wallet card list state. When a
 * Content state has a current card, the container is made visible and a MelleNixFragment is added
 * to it, carrying that card and the whole card list. Loading and a null current card leave the
 * screen untouched. Collection follows the view lifecycle, running only while it is STARTED.
 */
package app.cards3

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.cards4.WalletCardViewModel
import app.mellenix.ui2.MelleNixFragment
import kotlinx.coroutines.flow.FlowCollector
import nb.features.cards.R

class CardInfoCollector(private val fragment: CardSettingsFragment) {

    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.cardListStateFlow.collect(CardInfoEmitter(fragment))
        }
    }

    private class CardInfoEmitter(private val fragment: CardSettingsFragment) :
        FlowCollector<WalletCardViewModel.CardListState> {
        override suspend fun emit(value: WalletCardViewModel.CardListState) {
            when (value) {
                is WalletCardViewModel.CardListState.Content -> {
                    // A null currentCard skips everything in this block, so the container keeps
                    // its existing visibility.
                    value.currentCard?.let { cardInfo ->
                        fragment.binding.mellenixSettingsView.visibility = View.VISIBLE
                        // This is a normal, not immediate, commit on the child manager, so the
                        // child fragment is attached after this emit returns.
                        fragment.childFragmentManager.commit {
                            val allCardInfo = value.cardList
                            add(
                                R.id.mellenix_settings_view,
                                MelleNixFragment().apply {
                                    // bundleOf throws IllegalArgumentException for values a Bundle
                                    // cannot hold, so both card values must be of a type a Bundle
                                    // accepts.
                                    arguments = bundleOf(
                                        "ARG_CARD_INFO" to cardInfo,
                                        "ARG_ALL_CARDS_INFO" to allCardInfo,
                                    )
                                }
                            )
                        }
                    }
                }
                WalletCardViewModel.CardListState.Loading -> Unit
            }.let {} // Ensure when is exhaustive
        }
    }
}
