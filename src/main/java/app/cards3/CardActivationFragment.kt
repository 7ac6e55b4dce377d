/*
 * Shows a Compose screen that activates the card whose id comes from the "card_id" argument. It
 * drives CardViewModel throughout: the card is loaded once on first view creation, the activate
 * button starts activation, and the UI redraws from the view model's stateFlow. Confirm pops the
 * screen, while cancel and back press are logged as an early exit before popping. Each view
 * creation also sets up the activity-wide app bar and starts StartedStateCollector on the view
 * lifecycle.
 */
package app.cards3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import app.appbar.AppBarViewModel
import app.cards4.CardViewModel
import app.cards4.activateCard
import app.cards4.loadCard
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import app.common.features.FeatureFlags
import app.fragment.TopHeaderFragment
import app.ui.padding2.applyFragmentEdgeToEdge
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardActivationFragment : TopHeaderFragment() {
    /**
     * Scoped to this fragment, so the loaded card outlives a configuration change; this is why
     * onViewCreated skips the load when state is restored.
     */
    val cardViewModel by viewModel<CardViewModel>()
    /**
     * Shared with the host activity, so the subtitle, close button and search settings made here
     * apply to the activity's app bar.
     */
    val toolbarViewModel by activityViewModel<AppBarViewModel>()
    /**
     * Only used as the features argument of applyFragmentEdgeToEdge.
     */
    private val userSession = get<FeatureFlags>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press is handled as an early exit (see launchErrorHelp). The callback is bound to
        // this fragment's lifecycle, so it is removed with it.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            launchErrorHelp()
        }
    }

    private fun launchWelcome() {
        // The screen is added with a fragment transaction (not a navigation graph), so leaving it
        // pops it, as the confirm callback does.
        parentFragmentManager.popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = content {
        // Each new value of stateFlow recomposes CardStateContent, and no initial value is
        // supplied here.
        val cardPickerState by cardViewModel.stateFlow.collectAsState()
        CardStateContent(
            modifier = Modifier,
            cardState = cardPickerState,
            onActivateClick = ::activateCard,
            onConfirmClick = { launchWelcome() },
            onCancelClick = { launchErrorHelp() }
        )
    }

    private fun activateCard() {
        Analytics.trackInteraction("card-activation-activate", InteractionEvent.ComponentType.BUTTON, null)
        // requireNotNull throws IllegalArgumentException if the fragment was opened without a
        // "card_id" string argument.
        val cardId = requireNotNull(arguments?.getString("card_id"))
        // The launch uses the view model's scope and IO dispatcher rather than the view's scope,
        // so activation is not cancelled if the view goes away mid-call. Its outcome reaches the
        // UI only through stateFlow.
        cardViewModel.viewModelScope.launch(cardViewModel.ioDispatcher) { cardViewModel.activateCard(cardId) }
    }

    private fun launchErrorHelp() {
        // Leaving before the card is activated is tracked as an early exit, then the screen pops.
        Analytics.trackInteraction("card-activation-exit-early", InteractionEvent.ComponentType.BUTTON, null)
        parentFragmentManager.popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarViewModel.apply {
            setSubtitleIds(R.string.Card_Household_CardActivation_Header, 0)
            showCloseButton()
            hideSearch(true)
        }
        applyFragmentEdgeToEdge(features = userSession)
        // Launched in the view lifecycle scope, so this collector is cancelled when the view is
        // destroyed and started again with each new view.
        viewLifecycleOwner.lifecycleScope.launch { StartedStateCollector(this@CardActivationFragment).collect() }
        // On recreation the view model already holds the card, so the load is skipped. The toolbar
        // setup and collector above still run every time.
        if (savedInstanceState != null) {
            return
        }
        val cardId = requireNotNull(arguments?.getString("card_id"))
        cardViewModel.viewModelScope.launch(cardViewModel.ioDispatcher) { loadCard(cardViewModel, cardId) }
    }
}
