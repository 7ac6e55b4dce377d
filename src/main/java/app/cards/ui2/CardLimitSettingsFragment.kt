/*
 * Shows a card's limit settings in Compose, but only while the card daily limits feature toggle is
 * enabled. The fragment watches the view model's UI state and draws CardLimitsSection only for the
 * Content state, passing the four limits and a callback that reloads the same card. Edits are
 * enabled only for an ACTIVE card. onResume reloads the card from the "card_id" argument each time
 * the fragment comes back into view.
 */
package app.cards.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.card2.Card
import compose.ComposedView
import app.common.features.FeatureFlags
import app.fragment.TopHeaderFragment
import nb.common.config.FeatureToggle
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.runtime.collectAsState
import app.cards4.CardLimitViewModel

class CardLimitSettingsFragment: TopHeaderFragment() {

    private val viewModel: CardLimitViewModel by viewModel()
    private val featureToggles: FeatureFlags = get()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposedView(this) {

            // With the toggle off, the composable emits nothing and the fragment shows an empty
            // view.
            if (featureToggles.isEnabled(FeatureToggle.CARD_DAILY_LIMITS)) {

                val uiState = viewModel.uiStateFlow.collectAsState()

                // Any state other than Content draws nothing, so there is no loading or error UI
                // here.
                if (uiState.value is CardLimitViewModel.LimitUiState.Content) {
                    val cardLimit = (uiState.value as CardLimitViewModel.LimitUiState.Content).limitState
                    // Only ACTIVE enables changes. Every other card status shows the section
                    // read-only.
                    val enableChanges = cardLimit.card.status == Card.CardStatus.ACTIVE
                    val productCode = cardLimit.card.productCode

                    CardLimitsSection(
                        productCode,
                        cardLimit.atmWithdrawalLimit,
                        cardLimit.spendingLimit,
                        cardLimit.pointOfSaleLimit,
                        cardLimit.onlinePaymentLimit,
                        { viewModel.loadCard(cardLimit.card.id) },
                        enableChanges
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Without a "card_id" argument nothing is loaded and the UI stays empty.
        val cardId = arguments?.getString("card_id")

        if(cardId != null) {
            viewModel.loadCard(cardId)
        }
    }
}
