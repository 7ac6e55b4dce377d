/*
 * Shows the Tink PIS provider list. onCreateView sets up Compose content that collects
 * PisViewModel's stateFlow and renders each state through showProviderState. It passes a
 * ProviderSelectionHandler that acts on the provider the user picks. onViewCreated sets up the
 * shared app bar and edge-to-edge insets. It then starts the provider fetch, with an optional
 * preselected provider taken from the arguments.
 */
package nb.features.tink_common.pis.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.appbar.AppBarViewModel
import composeui.composeContent
import composestate.collectState
import insets.setupEdgeToEdge
import kotlinx.coroutines.launch
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pis.PisViewModel
import app.pis.fetchProvidersCoroutine
import app.payments.otherbanktransfer.showProviderState
import theme.AppTheme

class TinkPisProvidersFragment : Fragment() {

    /**
     * Scoped to the activity so the app bar state is shared with the host; the PisViewModel below
     * is scoped to this fragment only.
     */
    private val appBarViewModel: AppBarViewModel by activityViewModel()
    private val preselectionViewModel by viewModel<PisViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        appBarViewModel.apply {
            clearFlagState()
            setSubtitleIds(R.string.OtherBankTransfer_AccountInAnotherBank, 0)
            showBackButton()
        }

        setupEdgeToEdge(this, get())

        preselectionViewModel.apply {
            val preselectedProvider = arguments?.getString("tink_pis_preselected_provider")
            // Throws IllegalArgumentException when the provider-list feature flag is off, before
            // any fetch is launched.
            require(featureConfig.isEnabled(FeatureFlag.OTHER_BANKS_PAYMENT_PROVIDER_LIST))
            // Runs in the view model's scope rather than the view's, so it is not cancelled with
            // the view; each onViewCreated launches another fetch.
            viewModelScope.launch { this@apply.fetchProvidersCoroutine(preselectedProvider) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            composeContent(this) {
                // Each new state emitted by the view model recomposes the provider list below.
                collectState(preselectionViewModel.stateFlow)
                        .let {
                            AppTheme(false) {
                                showProviderState(
                                        it,
                                        ProviderSelectionHandler(this@TinkPisProvidersFragment),
                                )
                            }
                        }
            }
}
