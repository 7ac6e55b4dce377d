/*
 * Renders the in-app verification prompt from the view model's state, showing content only while
 * the state is IavNeeded, and forwards the user's token reference and payment network to the
 * caller's callback.
 */
package app.home.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import app.coroutines.GooglePayViewModel
import app.googlepay.PaymentNetwork
import nb.features.home.viewmodel.HomeScreenCardIavViewModel
import theme.AppTheme

@Composable
fun IavScreen(viewModel: HomeScreenCardIavViewModel, content: (String, PaymentNetwork) -> Unit) {
    val state by viewModel.state.collectAsState()
    when (state) {
        is GooglePayViewModel.GooglePayState.IavNeeded -> {
            // The explicit cast is needed because a delegated property like state cannot be smart
            // cast.
            IavNeededContent(state as GooglePayViewModel.GooglePayState.IavNeeded, content)
        }
        else -> Unit
    }
}

@Composable
fun IavNeededContent(tokenRefIdAndPaymentNetwork: GooglePayViewModel.GooglePayState.IavNeeded,
                             content: (String, PaymentNetwork) -> Unit) {

    AppTheme(false) {
        // The returned value is invoked in place with the current composer, inside the theme.
        WalletVerifyScaffold({ tokenReference: String, paymentNetwork: PaymentNetwork ->
            content(tokenReference, paymentNetwork)
        }, tokenRefIdAndPaymentNetwork).invoke(currentComposer, 0)
    }
}
