/*
 * Shows an error snackbar when the card limit UI state flow reports Error and does nothing for
 * Loading or Content. observe collects uiStateFlow through a new CardLoadingFlowCollector, which
 * hands every state to CardLoadingStateHandler.
 */
package app.cards3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.cydalia.ncc.SnackbarBuilder
import app.cards4.CardLimitViewModel
import kotlinx.coroutines.flow.FlowCollector
import faq.model.common.uitoolkit.R

class CardLoadingObserver(private val fragment: CardDailyLimitsFragment) {
    class CardLoadingFlowCollector(private val fragment: CardDailyLimitsFragment) {
        class CardLoadingStateHandler(private val fragment: CardDailyLimitsFragment) :
            FlowCollector<CardLimitViewModel.LimitUiState> {
            override suspend fun emit(uiState: CardLimitViewModel.LimitUiState) {
                when (uiState) {
                    CardLimitViewModel.LimitUiState.Loading -> Unit
                    is CardLimitViewModel.LimitUiState.Content -> Unit
                    // Every Error emission builds and shows a new snackbar on the fragment's
                    // anchor.
                    CardLimitViewModel.LimitUiState.Error -> SnackbarBuilder(
                        fragment.snackbarAnchor,
                        0
                    ).apply {
                        asError()
                        setMessage(R.string.Cards_Household_Wallet_CardLoadingFailed)
                        show()
                    }
                }
            }
        }

        suspend fun collect() {
            fragment.limitSettingsViewModel.uiStateFlow.collect(CardLoadingStateHandler(fragment))
        }
    }

    suspend fun observe() {
        // repeatOnLifecycle runs this block each time the view reaches STARTED and cancels it when
        // the view drops below STARTED. Collection therefore restarts with fresh objects, and
        // observe suspends until the view is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CardLoadingFlowCollector(fragment).collect()
        }
    }
}
