/*
 * Lists the user's connected banks and lets them connect another one. When the view is created,
 * the status is refreshed and the view model's request flow is collected. A CONNECT_BANK request
 * is acknowledged, then the provider activity is started through resultLauncher. Whatever result
 * comes back, the status is refreshed again. BanksScreen's callbacks only call into the view
 * model, so starting the activity always passes through the request collector.
 */
package nb.features.savings.views.tink

import app.analytics2.ScreenInfo
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import nb.features.tink_common.provider.view.TinkProvidersActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.savings2.BanksScreen
import app.bindings2.ProductHeaderContainerBinding
import header.topHeaderContainer
import androidx.activity.result.contract.ActivityResultContracts
import faq.model.common.uitoolkit.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.tink.investment.TinkStatusViewModel
import ui.header.ViewBindingFragment

class TinkLandingPageFragmentV2 : ViewBindingFragment<ProductHeaderContainerBinding>(), ScreenInfo {
    override fun getCategory(): String = "investments/otherBanks-list"
    override fun getText2(): CharSequence? = null

    val viewModel: TinkStatusViewModel by viewModel {
        // The view model is created with an empty parameter list.
        parametersOf()
    }

    override fun getUrl(): String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status is refreshed on every view creation, including after returning from the back
        // stack.
        viewModel.refreshStatus()
        // Adding a bank opens the provider list; its result refreshes the status (resultLauncher).
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope. It stops when the view is destroyed and
            // restarts with the next view.
            viewModel.request.collect { request ->
                if (request == TinkStatusViewModel.CONNECT_BANK) {
                    // The request is acknowledged before the activity is launched. Any request
                    // other than CONNECT_BANK is ignored by this collector.
                    viewModel.onRequestHandled()
                    resultLauncher.launch(Intent(requireContext(), TinkProvidersActivity::class.java))
                }
            }
        }
    }

    @Composable
    override fun renderContent() {
        topHeaderContainer?.run {
            title = getString(R.string.Savings_Tink_Landing_Page_Title)
            setImageSource(nb.features.savings.R.drawable.savings_thc_piggy_view)
        }

        binding.text.text = getString(R.string.Savings_Tink_Landing_Page_Title)

        BanksScreen(
            state = viewModel.state.collectAsState().value,
            onRetry = { viewModel.refreshStatus() },
            actionInvoker = { action -> viewModel.onAction(action) },
            savingsPromoRequestHandler = { requestPromo ->
                viewModel.getSavingsPromo(requestPromo)
            },
            onConnectBank = { viewModel.connectBank() },
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ProductHeaderContainerBinding {
        return ProductHeaderContainerBinding.inflate(inflater, container)
    }

    /**
     * The launcher is registered in a property initializer, during construction, as the Activity
     * Result API requires registration before the fragment is started.
     */
    val resultLauncher =
        registerForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
        ) {
            // The result code and data are ignored, so a cancelled provider flow also triggers a
            // refresh.
            viewModel.refreshStatus()
        }

}
