/*
 * Hosts the home-screen in-app verification prompt: a Compose view renders the view model's state
 * and, when the user acts, builds and starts an activation intent for the chosen token and payment
 * network. Both dependencies are resolved lazily from the Koin scope. The Tap-and-Pay client is
 * connected on resume and disconnected on pause, so it stays connected only while the fragment is
 * resumed.
 */
package app.home.ui

import app.analytics2.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import composeview.ComposeView2
import nb.features.cards.model.InAppVerificationPayload
import app.googlepay.PaymentNetwork
import nb.features.home.viewmodel.HomeScreenCardIavViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import app.payment.tokens.TapAndPayClients

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class CardIavHomeFragment : Fragment() {

    private val tokenViewModel: TapAndPayClients by lazy {
        getKoinScope()
            .get { parametersOf(this) }
    }
    /**
     * Resolving this first resolves tokenViewModel, because that is passed as the Koin parameter.
     */
    private val iavViewModel: HomeScreenCardIavViewModel by lazy {
        // The view model reads the Tap-and-Pay clients this screen connects (ServiceDefinitions2 kind 15).
        getKoinScope()
            .get { parametersOf(tokenViewModel) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView2(this) {
            IavScreen(iavViewModel, ::launchIav)
        }
    }

    override fun onPause() {
        super.onPause()
        tokenViewModel.client.disconnect()
    }

    override fun onResume() {
        super.onResume()
        // The client is connected before the availability check runs.
        tokenViewModel.client.connect()
        iavViewModel.checkAvailability()
    }

    private fun launchIav(tokenRefId: String, paymentNetwork: PaymentNetwork) {
        Analytics.trackScreen("Card-iav-homescreen")
        val packageName = requireActivity().packageName
        val intent = InAppVerificationPayload.buildActivationIntent(
            tokenRefId,
            paymentNetwork,
            packageName,
            getKoinScope().get()
        )

        // A null intent starts nothing.
        intent?.let { startActivity(it) }
    }
}
