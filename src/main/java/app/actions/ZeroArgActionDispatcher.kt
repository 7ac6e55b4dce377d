/*
 * Runs one of many no-argument actions against a single stored target, choosing the action by an
 * integer selector and casting the target to whatever type that branch needs. Some branches drive
 * presenters or fragments and return Unit. Others build and return an object for the caller: a
 * banner position, a decoder factory list, a navigation controller, a layout manager, an
 * ActivityHelpers result or a product category. The largest branch, selector 13, assembles a
 * NavHostController for a NavHostFragment and ties it to the fragment's saved-state registry, so
 * that its navigation state and graph id survive recreation. A target of the wrong type throws
 * ClassCastException at the branch's first cast.
 */
package app.actions

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.R as NavigationR
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.savedstate.SavedStateRegistry.SavedStateProvider
import banner.BannerPosition
import app.home.ui.CardIavHomeFragment
import app.welleza.ui.WelleZaViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import app.remoteconfig.RemoteConfigKey
import app.consent8.ConsentEnrolPresenter
import consent3.Acceptance.ConsentStatus
import app.bank.disconnect.SignupTermsFragment
import app.crossborder.CrossBorderPaymentPresenter
import app.einvoice2.EInvoiceFragment
import app.support.FaqPresenter
import accounts.widget.HomePresenter
import app.insights.InsightsPresenter
import app.guidance.GuidanceType
import nb.features.guidance.GuidanceController
import java.io.Serializable
import faq.model.common.uitoolkit.NbDialog
import faq.model.common.uitoolkit.R
import nb.features.welleza.ui.disputedtransactions.DisputedTransactionsSummaryFragment
import nb.features.mmf.view.AccountProductListOverviewFragment
import nb.features.pfm.insights.view.InsightsFragment
import nb.features.pfm.insights.view.InsightsSettingsFragment
import nb.features.pfm.productoverview.v2.view.TinkProductOverviewFragment
import nb.features.profiletab.view.ProfileTabFragment
import nb.features.whatsnew.view.WhatsNewFragment
import app.welleza.ui.StateSource
import app.payment.form.PaymentFormPresenter
import app.payment.form.PaymentFormPresenter2
import app.ui.listeners2.PaymentInfoFragment
import app.config.filters.EInvoicePresenter
import app.payments.accounts.ProductCategory
import coil3.decode.Decoder
import app.settings.logout.ResolutionSelectorFragment
import app.results.FragmentResultHandler as FragmentResultDispatcher
import identity.ActivityHelpers

/**
 * Selector and target are fixed at construction. The type of the result depends on the selector,
 * so callers cast it according to the selector they built.
 */
class ZeroArgActionDispatcher(val selector: Int, val target: Any) :
    () -> Any? {
    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                val fragment = this.target as CrossborderPaymentInfoFragment
                val presenter = fragment.presenter as CrossBorderPaymentPresenter
                // The calendar tap is logged before the date picker opens.
                Analytics.trackInteraction("calendar-icon", InteractionEvent.ComponentType.BUTTON, null)
                presenter.openDatePicker()
                return Unit
            }
            1 -> {
                val callback = this.target as (Int) -> Unit
                // The target must be an (Int) -> Unit; it is called with the constant 6, and Unit
                // is returned.
                val value = 6
                callback.invoke(value)
                return Unit
            }
            2 -> {
                val fragment = this.target as PaymentInfoFragment
                val presenter = fragment.presenter as app.crossborder.CrossBorderPaymentPresenter2
                // The received currency is picked from all currencies (internalCurrencyOnly false).
                presenter.onReceivedCurrencyClicked()
                return Unit
            }
            3 -> {
                val fragment = this.target as WhatsNewFragment
                // The done event is sent before exitOrLogin, so it is recorded whichever way the
                // screen is left.
                Analytics.trackEvent("Whatsnew-Done", "Whatsnew-Done")
                fragment.exitOrLogin()
                return Unit
            }
            4 -> {
                val faqPresenter = this.target as FaqPresenter
                val view = faqPresenter.view()
                view.navigateBack()
                return Unit
            }
            5 -> {
                val fragment = this.target as DisputedTransactionsSummaryFragment
                val vM = fragment.viewModel
                val cDVM = vM.welleZaViewModel
                // Only an explicit false records the lost-or-stolen reason in savedState. The
                // write happens before goTo, and the grounds-of-dispute step is opened in every
                // case.
                if (cDVM.isCardInPossession() == false) {
                    cDVM.savedState["reason_id"] = "card_stolen_or_lost"
                }
                cDVM.goTo(WelleZaViewModel.DisputeGrounds.GROUNDS_OF_DISPUTE)
                return Unit
            }
            6 -> {
                val fragment = this.target as EInvoiceFragment
                val presenter = fragment.presenter as EInvoicePresenter
                // The presenter's current proposalCount is read at click time and handed to the
                // view.
                presenter.view().openInvoices(presenter.proposalCount)
                return Unit
            }
            7 -> {
                val provider = this.target as HomePresenter
                var position: BannerPosition? = null
                // Only JsonSyntaxException is caught, so any other failure propagates. A malformed
                // value and a null result both end at BannerPosition().
                try {
                    position = Gson().fromJson(
                        provider.remoteConfigs.getKey(RemoteConfigKey.ONE2ONE_BANNER_POSITION),
                        TypeToken.get(BannerPosition::class.java)
                    )
                } catch (e: JsonSyntaxException) {
                    // Malformed config falls back to the default position
                }
                return position ?: BannerPosition()
            }
            8 -> {
                val formPresenter = this.target as PaymentFormPresenter
                val view = formPresenter.view()
                // The invalid-characters message is set on every run with no validation check,
                // unlike selector 9.
                view.setMessageError(R.string.error_Input_Invalid_Characters)
                return Unit
            }
            9 -> {
                val presenter = this.target as PaymentFormPresenter2
                // The invalid-account-number error appears only once validation has started, so an
                // untouched form shows nothing.
                if (presenter.validationStarted) {
                    presenter.setError(R.string.error_Input_Invalid_Account_Number)
                }
                return Unit
            }
            10 -> {
                val resolutionSelectorFragment = this.target as ResolutionSelectorFragment
                resolutionSelectorFragment.dismiss()
                return Unit
            }
            11 -> {
                // Wraps the target in a single-element list: the image loader's lazy decoder
                // factory list for one decoder factory (Coil's ComponentRegistry.Builder.add).
                return listOf(this.target as Decoder.Factory)
            }
            13 -> {
                val navHostFragment = this.target as NavHostFragment

                // This throws IllegalStateException before anything is built when the fragment has
                // no context, so the later requireContext calls cannot fail.
                val context = navHostFragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                // A fresh controller is made on every call, but SavedStateRegistry rejects a
                // second provider for a key already registered. This branch must therefore run
                // only once per fragment instance.
                val navHostController = NavHostController(context)

                // Set the owner so that it's the correct Lifecycle
                navHostController.setLifecycleOwner(navHostFragment)
                // Update to the host's ViewModelStore. The store may only change while the back
                // stack is empty; the controller throws otherwise.
                navHostController.setViewModelStore(navHostFragment.viewModelStore)

                // Add the dialog and fragment navigators
                navHostController.navigatorProvider.addNavigator(
                    DialogFragmentNavigator(
                        navHostFragment.requireContext(),
                        navHostFragment.childFragmentManager
                    )
                )

                // An id of 0 or View.NO_ID (-1) selects the library's nav_host_fragment_container
                // id. Any other id is used as the container for destination fragments.
                val navHostContainerId =
                    if (navHostFragment.id == 0 || navHostFragment.id == View.NO_ID) {
                        NavigationR.id.nav_host_fragment_container
                    } else {
                        navHostFragment.id
                    }
                navHostController.navigatorProvider.addNavigator(
                    FragmentNavigator(
                        navHostFragment.requireContext(),
                        navHostFragment.childFragmentManager,
                        navHostContainerId
                    )
                )

                // Restore the controller state saved by a previous instance (navigator state,
                // back stack, saved back stack states and the deep-link flag). Restored state
                // exists only when the fragment is recreated from saved state.
                val result =
                    navHostFragment.savedStateRegistry
                        .consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                // consumeRestoredStateForKey returns the bundle only once, and only after the
                // registry has been restored, so a second read gets null. A first launch also gets
                // null, and the controller then starts empty.
                if (result != null) {
                    // The class loader is set before restoreState so that Parcelable entries
                    // written by the navigators can be rebuilt with the app's classes.
                    result.classLoader = context.classLoader
                    navHostController.restoreState(result)
                }
                // The provider must return a non-null Bundle, so a null saveState() is replaced by
                // Bundle.EMPTY.
                navHostFragment.savedStateRegistry.registerSavedStateProvider(
                    "android-support-nav:fragment:navControllerState",
                    SavedStateProvider { navHostController.saveState() ?: Bundle.EMPTY }
                )

                var restoredGraphId = 0
                val graphId: Bundle? =
                    navHostFragment.savedStateRegistry
                        .consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                if (graphId != null) {
                    restoredGraphId = graphId.getInt("android-support-nav:fragment:graphId")
                }
                // The provider captures restoredGraphId, which is never changed afterwards, so it
                // saves exactly what was restored, or 0 if nothing was. Example: a first launch
                // with graph G in the arguments saves 0. After recreation the arguments path
                // therefore inflates G again, while the navigation state comes from the controller
                // bundle restored above.
                navHostFragment.savedStateRegistry.registerSavedStateProvider(
                    "android-support-nav:fragment:graphId", SavedStateProvider {
                        bundleOf("android-support-nav:fragment:graphId" to restoredGraphId)
                    }
                )
                val graphId1 = restoredGraphId
                // A non-zero restored id is inflated without start arguments and takes precedence
                // over anything in the fragment arguments.
                if (graphId1 != 0) {
                    // With the FragmentNavigator in place, we can safely add the contents
                    // of the NavGraph.
                    navHostController.setGraph(
                        navHostController.navInflater.inflate(graphId1),
                        null
                    )
                } else {
                    val args = navHostFragment.arguments
                    // The id is read from the same graphId key as the saved state and inflated as
                    // a graph. Null arguments or a missing key give 0.
                    val startDestId = args?.getInt(
                        "android-support-nav:fragment:graphId"
                    ) ?: 0
                    val startDestArgs = args?.getBundle(
                        "android-support-nav:fragment:startDestinationArgs"
                    )
                    // With 0, no graph is set and the controller is returned without one. The
                    // start destination arguments, which may be null, apply only on this path.
                    if (startDestId != 0) {
                        navHostController.setGraph(
                            navHostController.navInflater.inflate(startDestId),
                            startDestArgs
                        )
                    }
                }


                return navHostController

            }
            14 -> {
                val target = this.target as InsightsFragment

                val presenter = target.presenter as InsightsPresenter
                // An in-progress load is cancelled and its flag cleared before the loading
                // indicator is hidden: the refresh's loading-text job is the running load, and the
                // pull-to-refresh spinner its indicator.
                if (presenter.refreshStarted) {
                    presenter.collectJob?.cancel()
                    presenter.refreshStarted = false
                }
                // setRefreshing(false) runs whether or not a refresh was in progress.
                presenter.view().setRefreshing(false)
                // The same presenter is read again for the guidance clean-up. onboardingDismissed
                // is reset, and then the settings guidance and the shared-accounts guidance are
                // each marked shown in sharedPrefs before guidanceUtil is dismissed. Each time,
                // the view's buttons are reset to (true, false, false).
                val settingsPresenter = target.presenter as InsightsPresenter
                settingsPresenter.onboardingDismissed = false
                val settingsSource = GuidanceType.INSIGHTS_SETTINGS_GUIDANCE
                val settingsGuidance = settingsPresenter.guidanceUtil
                val preferences = settingsPresenter.sharedPrefs
                GuidanceController.markShown(settingsSource, preferences)
                settingsGuidance.dismiss()
                settingsPresenter.view().setButtonsEnabled(true, false, false)
                val sharedPresenter = target.presenter as InsightsPresenter
                val sharedSource = GuidanceType.INSIGHTS_SHARED_ACCOUNTS_GUIDANCE
                val sharedGuidance = sharedPresenter.guidanceUtil
                GuidanceController.markShown(sharedSource, sharedPresenter.sharedPrefs)
                sharedGuidance.dismiss()
                sharedPresenter.view().setButtonsEnabled(true, false, false)
                return Unit
            }
            15 -> {
                val settingsFragment = this.target as InsightsSettingsFragment
                val context = settingsFragment.requireContext()
                // A new LinearLayoutManager is built on every call, vertical and not reversed by
                // default. The fragment must be attached, or requireContext throws.
                return LinearLayoutManager(context)
            }
            16 -> {
                val fragment = this.target as ProfileTabFragment
                fragment.openEditContactInfo(false)
                return Unit
            }
            17 -> {
                val fragment = this.target as AccountProductListOverviewFragment
                fragment.refresh(false)
                return Unit

            }
            18 -> {

                // Any Function0 passes the cast; it runs once, and Unit is returned whatever it
                // produced.
                val action = this.target as () -> Unit
                action()
                return Unit
            }
            19 -> {
                val target = this.target as CardIavHomeFragment
                // The activity comes from requireActivity, so the fragment must be attached;
                // whatever create returns goes back to the caller.
                return ActivityHelpers.create(target.requireActivity(), 4)

            }
            20 -> {

                val target = this.target as SignupTermsFragment
                // Null arguments or a missing flag count as false and take the revoke path. Only
                // the onboarding flow asks for confirmation first.
                if (target.arguments?.getBoolean("tink_consent_onboarding", false) == true) {

                    NbDialog.show(
                        target,
                        target.getString(R.string.PFM_Household_ConsentDeclineConfirmation_Header),
                        target.getString(R.string.PFM_Household_ConsentDeclineConfirmation_InfoText),
                        R.string.G_Decline,
                        R.string.G_Cancel,
                        null
                    )
                    // Results reach this listener only under the request key "NbDialog". Using
                    // target as the lifecycle owner removes the listener when the fragment is
                    // destroyed, and a later registration with the same key replaces this one.
                    target.parentFragmentManager.setFragmentResultListener(
                        "NbDialog",
                        target,
                        FragmentResultDispatcher(14, target)
                    )
                } else {
                    (target.binding as ConsentEnrolPresenter).updateStatus(ConsentStatus.REVOKED)
                    // The consent status is set to REVOKED on the binding just before this decline
                    // tap is logged.
                    Analytics.trackInteraction(
                        "Tink-No-thanks-Terms-and-conditions",
                        InteractionEvent.ComponentType.BUTTON,
                        null
                    )
                }
                return Unit

            }
            else -> {
                // Every selector not matched above reaches this branch and reads the product
                // category.
                val overviewFragment = this.target as TinkProductOverviewFragment

                val arguments = overviewFragment.requireArguments()

                // API 33 and up use the typed getSerializable, which yields null for a value of
                // another class. Older releases read the value untyped, and the as? cast gives the
                // same null.
                val castValue: Serializable? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arguments.getSerializable("tink_product_category", ProductCategory::class.java)
                    } else {
                        @Suppress("DEPRECATION") val value =
                            arguments.getSerializable("tink_product_category")
                        value as? ProductCategory
                    }

                // The !! throws NullPointerException when the argument is absent or is not a
                // ProductCategory, so the fragment must be created with tink_product_category set.
                return castValue!!
            }
        }
    }
}
