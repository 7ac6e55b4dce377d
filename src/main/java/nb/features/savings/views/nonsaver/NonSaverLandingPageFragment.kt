package nb.features.savings.views.nonsaver

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import app.actions.ActionCallback
import app.bindings2.ProductHeaderContainerBinding
import app.callbacks3.LambdaDispatcher
import app.results.ActivityResultHandler
import app.results.EsaBannerAction
import app.results.MonthlySavingsClickHandler
import app.results.SavingsBannerAction
import app.results.SavingsNavigationAction
import app.ui.callbacks.MultiActionFunction0
import app.ui.listeners2.ActionLambda
import app.ui6.FragmentType
import app.welleza.summary.UiActionFunction
import com.cydalia.nb.R
import config.WebAppConfig
import faq.model.common.uitoolkit.FragmentTransactions
import header.topHeaderContainer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import nb.common.config.AppVariant
import nb.features.savings.views.investorclassification.InvestorClassificationV2Fragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import savings.landing.renderState
import savings.overview.SavingsState
import savings.overview.SavingsViewModel
import ui.header.ViewBindingFragment

/**
 * The investments tab of a customer without savings: Tink custodies of other banks and the panels
 * that lead into the savings web apps. Customers without an investment service agreement go
 * through the investor classification first.
 */
class NonSaverLandingPageFragment : ViewBindingFragment<ProductHeaderContainerBinding>() {

    val viewModel: SavingsViewModel by viewModel()

    /** Subscriptions of the panel actions, released with the fragment. */
    val disposables = CompositeDisposable()

    /** Tink authentication of a custody; a successful one reloads the page. */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(0, this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            viewModel.refresh()
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    @Composable
    override fun renderContent() {
        topHeaderContainer?.run {
            title = getString(R.string.Savings_Landing_Page_Title)
            setImageSource(nb.features.savings.R.drawable.savings_thc_piggy_view)
        }
        // Outer-link variants open the web apps in their own activity.
        val isOuterLink = get<AppVariant>().type == 1
        renderState(
            state = viewModel.tinkStatusFlow.collectAsState().value,
            onRetryClicked = { MultiActionFunction0(4, this).invoke() },
            onAccountClicked = { LambdaDispatcher(2, this).invoke(it) },
            onTinkProviderRefreshClicked = { ActionLambda(5, this).invoke(it) },
            onTinkAddPressed = { UiActionFunction(2, this).invoke() },
            onFindInvestmentPressed = { SavingsNavigationAction(this, isOuterLink).invoke() },
            onMonthlySavingsClicked = MonthlySavingsClickHandler(this, isOuterLink),
            onSavingsGoalClicked = { SavingsBannerAction(this, isOuterLink).invoke() },
            onESAPressed = { EsaBannerAction(this, isOuterLink).invoke() },
            onPortfolioDesignClicked = { ActionCallback(6, this).invoke() },
            isOuterLink = isOuterLink,
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ProductHeaderContainerBinding {
        return ProductHeaderContainerBinding.inflate(inflater, container)
    }

    /**
     * Opens the savings web app at [webApp]. Without an investment service agreement the investor
     * classification opens instead and proceeds to [screen] afterwards.
     */
    fun navigateToWebapp(isOuterLink: Boolean, webApp: String, screen: InvestorClassificationV2Fragment.ScreenToProceed) {
        val content = viewModel.tinkStatusFlow.value as? SavingsState.SavingsContent
        if (content != null && !content.investmentServiceAgreement) {
            val classification = InvestorClassificationV2Fragment()
            classification.arguments = bundleOf("SCREEN_TO_PROCEED_EXTRA" to screen, "CUSTODY_ID_EXTRA" to null)
            FragmentTransactions.replaceFragmentWithBackStack(parentFragmentManager, classification)
            return
        }
        val args = bundleOf("baseurl" to get<WebAppConfig>().baseUrl(), "webapp" to webApp)
        if (isOuterLink) {
            startActivity(Intent(requireContext(), FragmentType.MICRO_WEBAPPS_ACTIVITY.targetClass).putExtras(args))
        } else {
            val fragment = FragmentType.MICRO_WEBAPPS_FRAGMENT.create()
            fragment.arguments = args
            FragmentTransactions.replaceFragmentWithBackStack(parentFragmentManager, fragment)
        }
    }
}
