/*
 * Shows the details of one instrument. The whole argument bundle is handed to the view model; the
 * account screen fills it with the product, instrument and credentials ids. Each time the view is
 * created, the state is set to Loading and loadPortfolio is launched in the view model's scope.
 * The render collects the state and passes every value to showSavingsState. It updates the header
 * and binding text only once the state is Content, because the instrument name comes from that
 * state.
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
import app.savings.ui2.SavingsScreen.showSavingsState
import app.tink.investment.TinkContentState
import app.tink.investment.TinkInstrumentViewModel
import app.tink.investment.loadPortfolio
import app.ui.callbacks.SecondaryActionInvoker
import ui.header.ViewBindingFragment

public class TinkInvestmentDetailFragment : ViewBindingFragment<ProductHeaderContainerBinding>(), ScreenInfo {
    override fun getCategory(): String = CATEGORY
    override fun getText2(): CharSequence? = null

    internal val viewModel: TinkInstrumentViewModel by viewModel {
        // The entire argument bundle goes to the view model factory, and it may be null.
        parametersOf(arguments)
    }

    override fun getUrl(): String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewModel) {
            // Loading is set on every view creation, before the portfolio load is launched.
            _state.value = TinkContentState.Loading
            viewModelScope.launch {
                loadPortfolio()
            }
        }
    }

    @Composable
    override fun renderContent() {
        val state = viewModel.state.collectAsState()
        val value = state.value
        // Until content arrives, the header title, root tag and text are left unchanged.
        if (value is TinkContentState.Content) {
            topHeaderContainer?.run {
                title = value.tinkInstrument.name
                setImageSource(R.drawable.savings_header_container)
            }
            // This throws if "tink_product_id" is missing from the arguments.
            binding.root.tag = arguments?.getString("tink_product_id")!!
            binding.text.text = value.tinkInstrument.name
        }
        showSavingsState(state.value) {
            // Each time the secondary action fires, a new invoker is built for this fragment and
            // run at once.
            SecondaryActionInvoker(8, this@TinkInvestmentDetailFragment).invoke()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ProductHeaderContainerBinding {
        return ProductHeaderContainerBinding.inflate(inflater, container)
    }

    private companion object {
        const val CATEGORY = "/tink/instrument-details"
    }
}
