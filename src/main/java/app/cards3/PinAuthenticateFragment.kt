package app.cards3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.cards4.CardPinViewModel
import app.cards4.SigningResultHandler
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import kotlinx.coroutines.launch
import nb.features.authentication.signing.SigningActivity
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Shows the PIN of the card named by the "card_id" argument once the customer has authenticated
 * ([CardPinAuthenticationScreen]). The view model receives the card id as its first Koin
 * parameter, so a missing "card_id" fails when the view model is built.
 */
class PinAuthenticateFragment : Fragment() {

    @JvmField
    val viewModel: Lazy<CardPinViewModel> = koinViewModel<CardPinViewModel>(
        parameters = { parametersOf(arguments?.getString("card_id")) }
    )

    /** The signing the bank asks for (SigningState); its outcome goes to [SigningResultHandler]. */
    private val signing = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val model = viewModel.value
        model.viewModelScope.launch { SigningResultHandler(model, result.resultCode, result.data).handle() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition lives as long as the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            CardPinAuthenticationScreen.viewModelContent(viewModel = viewModel.value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A signing order opens the signing; the signed PIN opens the PIN screen with it (CardViewPinFragment.EXTRA_PIN).
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.value.uiState.collect { state ->
                when (state) {
                    is CardPinViewModel.CardPinState.SigningState ->
                        signing.launch(SigningActivity.createIntent(requireContext(), state.signingOrderId))
                    is CardPinViewModel.CardPinState.PinState ->
                        replaceFragmentAndCommit(parentFragmentManager, CardViewPinFragment().apply {
                            arguments = Bundle().apply {
                                putString("extra_card_id", viewModel.value.cardId)
                                putString(CardViewPinFragment.EXTRA_PIN, state.pin)
                            }
                        })
                    else -> Unit
                }
            }
        }
    }
}
