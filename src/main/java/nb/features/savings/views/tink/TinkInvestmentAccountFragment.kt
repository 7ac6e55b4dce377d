/*
 * Shows the instruments of one investment account and opens a detail screen for the instrument the
 * user taps. The account's id and name come from the fragment arguments. The id is also handed to
 * the view model when it is created. Each time the view is created, the state is set to Initial
 * and the load is launched in the view model's scope. The composable render then collects that
 * state and draws it. A tap opens the detail fragment only once the state holds content, since the
 * detail arguments come from that content.
 */
package nb.features.savings.views.tink

import app.analytics2.ScreenInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import app.bindings2.ProductHeaderContainerBinding
import header.topHeaderContainer
import kotlinx.coroutines.launch
import nb.features.products_common.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.savings.ui2.InstrumentListView.showInstrumentState
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import androidx.core.os.bundleOf
import faq.model.common.uitoolkit.FragmentTransactions
import app.tink.investment.loadInvestmentCoroutine
import app.tink.investment.TinkInvestmentState
import app.tink.investment.TinkInvestmentViewModel
import ui.header.ViewBindingFragment

class TinkInvestmentAccountFragment : ViewBindingFragment<ProductHeaderContainerBinding>(), ScreenInfo {
    override fun getCategory(): String = "/tink/investment"
    override fun getText2(): CharSequence
        = "TINK INVESTMENT"

    /**
     * The product id doubles as the screen URL. The not-null assertion throws if the argument is
     * missing, unlike the view model factory below.
     */
    override fun getUrl(): String? = arguments?.getString("tink_product_id")!!

    /**
     * The id is passed to the view model's factory as is, so it can be null here.
     */
    private val viewModel: TinkInvestmentViewModel by viewModel {
        parametersOf(arguments?.getString("tink_product_id"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // The state is reset to Initial every time the view is created, before the load
            // starts. The load runs in viewModelScope, so it is tied to the view model rather than
            // to the view.
            mutableState.value = TinkInvestmentState.Initial
            viewModelScope.launch {
                loadInvestmentCoroutine(viewModel)
            }
        }
    }

    @Composable
    override fun renderContent() {
        topHeaderContainer?.run {
            // This throws if "tink_product_name" is absent. The same name fills both the header
            // title and the binding text.
            title = arguments?.getString("tink_product_name")!!
            setImageSource(R.drawable.savings_header_container)
        }

        binding.root.tag = arguments?.getString("tink_product_id")!!
        binding.text.text = arguments?.getString("tink_product_name")!!

        val state = viewModel.state.collectAsState()
        // The click lambda reads state.value when it runs, so it sees the state current at tap
        // time.
        showInstrumentState(state.value) { instrument ->
            onInstrumentClicked(state.value, instrument)
        }
    }

    private fun onInstrumentClicked(state: TinkInvestmentState, instrumentId: String) {
        // Taps in any other state are ignored. The product and credentials ids for the detail
        // screen exist only on the Content state.
        if (state is TinkInvestmentState.Content) {
            Analytics.trackInteraction("Tink-Instrument-Details", InteractionEvent.ComponentType.BUTTON, null)
            val fragment = TinkInvestmentDetailFragment()
            fragment.arguments = bundleOf(
                "tink_product_id" to state.tinkProductId,
                "tink_instrument_id" to instrumentId,
                "tink_credentials_id" to state.credentialsId
            )
            // The detail screen is added to the back stack, so Back returns to this list.
            FragmentTransactions.replaceFragmentWithBackStack(requireActivity().supportFragmentManager, fragment)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ProductHeaderContainerBinding {
        return ProductHeaderContainerBinding.inflate(inflater, container)
    }

}
