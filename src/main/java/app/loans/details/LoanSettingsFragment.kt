/*
 * Shows the settings screen for one loan, whose id arrives in the fragment arguments, and turns
 * the view model's one-shot events into navigation. onViewCreated sets up the app bar, gives the
 * view model a string provider and the package name, starts collecting its events, and only then
 * calls loadLoan. onCreateView hosts the Compose screen, which draws the same view model's state.
 * NavigationEventCollector handles each non-null event by opening a fragment, activity, product
 * store or web page, and then sets the event flow back to null. The fragment also reports a fixed
 * category and the loan id through ScreenInfo.
 */
package app.loans.details

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.actions.ProductNavigator
import app.appbar.AppBarViewModel
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import app.actions4.LoanManagementViewModel
import app.payments.accounts.ProductCategory
import app.remoteconfig.ItemStore
import app.analytics2.ScreenInfo
import app.ui.padding2.applyFragmentEdgeToEdge
import app.ui.util.EventUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.featurescommon.tokenexchangesso.view.TokenExchangeSsoActivity
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoanSettingsFragment : Fragment(), ScreenInfo {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbarViewModel.clearFlagState()
        toolbarViewModel.showBackButton()
        // The second argument, 0, is passed alongside the loans subtitle resource.
        toolbarViewModel.setSubtitleIds(R.string.Loans_Household_LoanSettings, 0)
        applyFragmentEdgeToEdge(featureFlags)

        // Both values are assigned before loadLoan is called at the end of this method.
        viewModel.stringProvider = ResourceStringProvider(resources)
        viewModel.packageName = requireContext().packageName

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled when the
            // view stops and restarts when the view starts again, so events are handled only while
            // it is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(NavigationEventCollector(this@LoanSettingsFragment))
            }
        }

        // A missing id throws, so whoever opens this fragment must put LOAN_ID in its arguments.
        val loanId = arguments?.getString(Pair.LOAN_ID)
            ?: throw IllegalArgumentException("Loan id is missing")
        viewModel.loadLoan(loanId)
    }

    /**
     * Holds the fragment itself, which it uses for its context, its activity, its Koin lookups and
     * its view model.
     */
    private class NavigationEventCollector(val fragment: LoanSettingsFragment) :
        FlowCollector<LoanManagementViewModel.ViewState?> {

        override suspend fun emit(navigationEvent: LoanManagementViewModel.ViewState?) {
            // A null value means no pending event, so the method returns before reaching the reset
            // at its end.
            val event = navigationEvent ?: return
            val configManager = fragment.configManager
            when (event) {
                is LoanManagementViewModel.ViewState.EditName -> {
                    val context = fragment.requireContext()
                    val loan = event.loan
                    // The nickname editor opens with the loan's current display name already
                    // filled in.
                    val nickname = loan.displayName(ResourceStringProvider(context.resources), context.packageName)
                    val fragmentManager = fragment.requireActivity().supportFragmentManager
                    val nicknameFragment = FragmentType.NICKNAME_FRAGMENT.createFragment()
                    // The loan id goes in under PRODUCT_ID and the category is always LOAN, so the
                    // editor knows which product it is renaming.
                    nicknameFragment.arguments = Bundle().apply {
                        putString(Pair.NICKNAME, nickname)
                        putString(Pair.PRODUCT_ID, loan.id)
                        putSerializable(Pair.PRODUCT_CATEGORY, ProductCategory.LOAN)
                    }
                    replaceFragmentAndCommit(fragmentManager, nicknameFragment)
                }

                is LoanManagementViewModel.ViewState.Transfer -> {
                    // The payment data is passed under the extra key EXTRA_PAYMENT_DATA.
                    fragment.requireActivity().startActivity(
                        Intent(fragment.context, FragmentType.PAYMENT_ACTIVITY.activityClass())
                            .putExtra("EXTRA_PAYMENT_DATA", event.paymentData)
                    )
                }

                is LoanManagementViewModel.ViewState.OpenProductStore ->
                    ProductNavigator.openProductStore(
                        productCode = event.catalogProductId,
                        fm = fragment.requireActivity().supportFragmentManager,
                        urlFactory = fragment.get<MicroWebAppsUrlFactory>(),
                        config = configManager,
                        flags = fragment.get<FeatureFlags>(),
                        items = fragment.get<ItemStore>()
                    )

                is LoanManagementViewModel.ViewState.OpenSso -> if (configManager.isRestricted) {
                    // When isRestricted is true, none of the SSO, micro web app or web page events
                    // start an activity; each calls showNotAvailableInDemoMode instead.
                    EventUtils.showNotAvailableInDemoMode(fragment)
                } else {
                    fragment.startActivity(
                        Intent(fragment.context, TokenExchangeSsoActivity::class.java).apply {
                            putExtra(
                                "TOKEN_EXCHANGE_TARGET_CLIENT_ID_EXTRA",
                                event.targetClientId
                            )
                        }
                    )
                }

                is LoanManagementViewModel.ViewState.OpenMwa -> if (configManager.isRestricted) {
                    EventUtils.showNotAvailableInDemoMode(fragment)
                } else {
                    // The micro web app activity receives its start URL under "baseurl" and the
                    // string "true" under "fullscreen".
                    fragment.requireActivity().startActivity(
                        Intent(
                            fragment.requireContext(),
                            FragmentType.MICRO_WEBAPPS_ACTIVITY.activityClass()
                        )
                            .putExtra("baseurl", event.url)
                            .putExtra("fullscreen", "true")
                    )
                }

                is LoanManagementViewModel.ViewState.OpenWebPage -> if (configManager.isRestricted) {
                    EventUtils.showNotAvailableInDemoMode(fragment)
                } else {
                    try {
                        fragment.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(event.url)).apply {
                                // This flag starts the viewing app in a separate task.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        )
                    } catch (e: ActivityNotFoundException) {
                        // No app can open the link; ignore.
                    }
                }

            }
            // Consume the event so it is not handled again.
            fragment.viewModel._events.update { null }
        }
    }

    /**
     * Argument keys for this fragment's own arguments and for the bundle given to the nickname
     * fragment.
     */
    private object Pair {
        const val LOAN_ID = "loan_id"
        const val NICKNAME = "nickname"
        const val PRODUCT_ID = "product_id"
        const val PRODUCT_CATEGORY = "product_category"
    }

    override fun getCategory(): String =
        "/finances/loans/loan-settings"

    override fun getText2(): CharSequence? =
        null

    /**
     * Unlike onViewCreated, this returns null rather than throwing when the loan id is absent.
     */
    override fun getUrl(): String? =
        arguments?.getString(Pair.LOAN_ID)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns a Compose-hosting view, so the screen is drawn only by LoanSettingsScreen.
        return content {
            LoanSettingsScreen(viewModel)
        }
    }

    /**
     * Scoped to the activity, so the back button and subtitle set here change the app bar that the
     * activity shares.
     */
    private val toolbarViewModel by activityViewModel<AppBarViewModel>()
    /**
     * Resolved from Koin when the fragment is constructed; the collector reads isRestricted from
     * it.
     */
    private val configManager: AppVariant = get()

    /**
     * Scoped to this fragment; the screen and the event collector both read this same instance.
     */
    val viewModel by viewModel<LoanManagementViewModel>()

    private val featureFlags: FeatureFlags = get()
}
