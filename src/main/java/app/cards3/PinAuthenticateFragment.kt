package app.cards3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.cards4.CardPinViewModel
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
}
