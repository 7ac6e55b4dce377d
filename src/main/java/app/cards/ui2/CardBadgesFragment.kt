/*
 * Compose fragment that shows badges for the card named by the "card_id" argument. onViewCreated
 * starts observeCards in the badges view model's scope. CardBadgesSection collects that view
 * model's state and a badge flow taken from one of two activity-scoped view models, chosen by a
 * feature flag. The section pushes each badge value back through setGooglePayBadge and draws
 * BadgeScreen only once the state is Loaded. The tap-and-pay Google API connects on resume and
 * disconnects on pause.
 */
package app.cards.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.callbacks3.ThunkDispatcher
import app.common.features.FeatureFlags
import app.di.modules.DisputeViewModel
import app.enrolment.EnrolmentViewModel
import app.fragment.TopHeaderFragment
import app.owner.ComposeView2
import app.payment.tokens.TapAndPayClients
import nb.common.config.FeatureFlag
import app.cards4.CardsViewModel as CardBadgesViewModel
import app.cards4.observeCards
import app.cards4.setGooglePayBadge
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CardBadgesFragment : TopHeaderFragment() {

    /**
     * Both are activity-scoped, so they are shared with other fragments of the same activity;
     * CLICK_TO_PAY_V2 decides which one's badgeFlow is read.
     */
    private val legacyViewModel: DisputeViewModel by activityViewModel()
    private val melleNixViewModel: EnrolmentViewModel by activityViewModel()
    private val badgesViewModel: CardBadgesViewModel by viewModel()
    /**
     * Koin's inject is lazy, so this is resolved on first access, using parameters from
     * ThunkDispatcher(11, this).
     */
    private val tokenViewModel: TapAndPayClients by inject { ThunkDispatcher(11, this).invoke() as ParametersHolder }
    /**
     * Resolved eagerly, when the fragment object is constructed.
     */
    private val featureFlags: FeatureFlags = get<FeatureFlags>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws IllegalArgumentException if the argument is missing.
        val cardId = requireNotNull(arguments?.getString("card_id"))
        // Runs in the view model's scope, so its lifetime follows the view model rather than the
        // view.
        badgesViewModel.viewModelScope.launch {
            observeCards(badgesViewModel, cardId, tokenViewModel)
        }
    }

    @Composable
    fun CardBadgesSection() {
        val state = badgesViewModel.state.collectAsState()
        // The flag is read again on every recomposition of this section.
        val showCardBadge = if (featureFlags.isEnabled(FeatureFlag.CLICK_TO_PAY_V2)) {
            melleNixViewModel.badgeFlow
        } else {
            legacyViewModel.badgeFlow
        }.collectAsState(initial = false)

        // Runs once with the initial false and again whenever the collected badge value changes.
        LaunchedEffect(showCardBadge.value) {
            setGooglePayBadge(badgesViewModel, showCardBadge.value)
        }

        // Any state other than Loaded renders nothing.
        when (val currentStateAsValue = state.value) {
            is CardBadgesViewModel.UiState.Loaded -> {
                BadgeScreen(currentStateAsValue)
            }

            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView2.render(this) {
        CardBadgesSection()
    }

    override fun onPause() {
        super.onPause()
        // Paired with connect in onResume, so the API is connected only while the fragment is
        // resumed.
        tokenViewModel.googleApi.disconnect()
    }

    override fun onResume() {
        super.onResume()
        tokenViewModel.googleApi.connect()
    }
}
