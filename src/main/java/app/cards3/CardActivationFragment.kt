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
import androidx.navigation.fragment.findNavController
import app.appbar.AppBarViewModel
import app.cards4.CardViewModel
import app.common.features.FeatureFlags
import app.fragment.TopHeaderFragment
import app.ui.padding2.applyFragmentEdgeToEdge
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardActivationFragment : TopHeaderFragment() {
    val cardViewModel by viewModel<CardViewModel>()
    val toolbarViewModel by activityViewModel<AppBarViewModel>()
    private val userSession = get<FeatureFlags>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press never pops this screen; it always opens activation error help. The callback
        // is bound to this fragment's lifecycle, so it is removed with it.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            launchErrorHelp()
        }
    }

    private fun launchWelcome() {
        findNavController().navigate(CardActivationFragmentDirections.launchWelcome())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = content {
        val cardPickerState by cardViewModel.cardPickerState.collectAsState()
        CardStateContent(
            modifier = null,
            state = cardPickerState,
            onActivateCard = ::activateCard,
            onActionChange = { launchWelcome() },
            onErrorActivation = { launchErrorHelp() }
        )
    }

    private fun activateCard() {
        cardViewModel.activateCard()
    }

    private fun launchErrorHelp() {
        findNavController().navigate(CardActivationFragmentDirections.launchCardActivationErrorHelp())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarViewModel.apply {
            setSubtitleIds(R.string.Card_Household_CardActivation_Header, 0)
            showCloseButton()
            hideSearch(true)
        }
        applyFragmentEdgeToEdge(session = userSession)
        // Runs in the view lifecycle scope, so collection is cancelled with the view and started
        // again for each new view.
        viewLifecycleOwner.lifecycleScope.launch { cardViewModel.cardPickerStateCollector(this) }
        // On recreation the fragment-scoped view model keeps its card, so loading only on first
        // creation avoids a reload; then a "card_id" argument is required and its absence throws.
        if (savedInstanceState != null) {
            return
        }
        cardViewModel.loadCard(requireNotNull(arguments?.getString("card_id")))
    }
}
