package nb.features.savings.views.investorclassification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.actions.OneArgActionDispatcher
import app.appbar.AppBarViewModel
import app.bindings2.ProductHeaderContainerBinding
import app.di3.ClassificationState
import app.savings.SavingsUiState
import app.savings.SavingsViewModel
import app.ui.listeners2.ResultDispatcher
import app.ui6.FragmentType
import config.WebAppConfig
import faq.model.common.uitoolkit.FragmentTransactions
import com.cydalia.nb.R
import header.topHeaderContainer
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.header.ViewBindingFragment

/**
 * Asks the customer to accept the investor classification before a savings screen opens. The
 * agreement is signed in [signingLauncher]; once saved, the screen named by the
 * SCREEN_TO_PROCEED_EXTRA argument opens (custody id in CUSTODY_ID_EXTRA for the account screen).
 */
class InvestorClassificationV2Fragment : ViewBindingFragment<ProductHeaderContainerBinding>() {

    /** The savings screens that can follow the classification, in the order the proceed step dispatches on. */
    enum class ScreenToProceed {
        SEARCH_AND_INSPIRATION_MWA,
        SEARCH_AND_INSPIRATION_EQUITY_MWA,
        SEARCH_FUND_MWA,
        MONTHLY_SAVINGS_MWA,
        ACCOUNT_MWA,
        PORTFOLIO_DESIGNER_MWA,
        ESA_TRADING,
        MARKET_OVERVIEW,
        SAVINGS_GOALS,
        PORTFOLIO_DESIGNER,
        ACTIVITIES,
        FOLLOWING,
        PUBLICATIONS,
        CORPORATE_ACTIONS,
        DIVIDENDS,
        AAT_LICENSE_OVERVIEW,
        PRIVATE_BANKING,
        THEMATIC_INVESTMENTS,
        ADVICE,
    }

    val viewModel: SavingsViewModel by viewModel()

    val appBarViewModelLazy: Lazy<AppBarViewModel> = activityViewModel()

    /** Signing of the classification agreement; the result is handled once the fragment resumes. */
    val signingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultDispatcher(1, this))

    /** The view model, under the name the signing result handler uses. */
    fun presenter(): SavingsViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this) { OneArgActionDispatcher(4, this@InvestorClassificationV2Fragment).invoke(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { ObserveClassificationStateLambda(this@InvestorClassificationV2Fragment).invoke() }
        if (savedInstanceState == null) {
            refresh()
        }
    }

    @Composable
    override fun renderContent() {
        topHeaderContainer?.title = getString(R.string.Savings_Investor_Classification_Header)
        val state = viewModel.state.collectAsState().value
        // A loaded agreement starts signing, or confirms a saved classification, once per state.
        LaunchedEffect(state) {
            if (state is SavingsUiState.Content) {
                ClassificationAgreementHandler(state, this@InvestorClassificationV2Fragment).handle()
            }
        }
        ClassificationState(
            state = state,
            onDocumentClick = TermClickHandler(this),
            onCancel = { handleBackPressed() },
            onSign = AcceptClickHandler(this),
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ProductHeaderContainerBinding {
        return ProductHeaderContainerBinding.inflate(inflater, container)
    }

    /** Loads the trading terms and the customer's classification again. */
    fun refresh() {
        viewModel.loadSavings()
    }

    /** Leaving without a classification closes this screen. */
    fun handleBackPressed() {
        parentFragmentManager.popBackStack()
    }

    /** Opens the micro web app at [webApp] (the caller has already closed this screen). */
    fun openWebApp(webApp: String) {
        val fragment = FragmentType.MICRO_WEBAPPS_FRAGMENT.create()
        fragment.arguments = bundleOf(
            "baseurl" to get<WebAppConfig>().baseUrl(),
            "webapp" to webApp,
        )
        FragmentTransactions.replaceFragmentWithBackStack(parentFragmentManager, fragment)
    }
}
