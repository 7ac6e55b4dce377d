/*
 * Holds seventeen unrelated UI callbacks: invoke switches on index 0 to 15 plus a fallback,
 * casting the held `this` to the type that branch expects, so a mismatched index and receiver
 * fails with ClassCastException. Most branches record analytics, then delegate to a presenter,
 * view or fragment manager and return Unit. Branches 0, 10 and 12 return values instead: a
 * NavController, a JSON string and a list copy.
 */
package app.welleza.summary

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.view.View
import androidx.navigation.NavController
import app.cards2.OwnTransferPresenter
import app.mellenix.ui2.ManageMelleNixFragment
import presenter.SupportPresenter
import app.einvoice4.CategoryListFragment
import app.einvoice4.SearchTypeFragment
import featurelists.FeatureListLambdas
import homescreen.HomeScreenAnalytics
import insights.ExpensesPanel
import app.analytics.PaymentAppLauncher
import listutil.ListCopies
import app.ui6.FragmentType
import androidx.navigation.Navigation
import app.consent10.ConsentPresenter
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.assistant_common.messages.view.MessageComposer
import nb.features.welleza.ui.WelleZaActivity
import nb.features.cards.view.CardRepayTransferFragment
import nb.features.datausage.onboarding.view.DataUsageOnboardingFragment
import nb.features.savings.views.nonsaver.NonSaverLandingPageFragment
import nb.features.support.view.SupportBookMeeting
import nb.features.tink_common.enrol.view.TinkConsentFragment
import app.payment.form.BasePaymentPresenter
import app.payment.form.PaymentFormPresenter2
import payment.PaymentInputPresenter
import app.productcard3.ProductCardFragment
import app.home.content.ProductType
import androidx.compose.runtime.MutableState
import app.support.SupportChatPresenter
import payment.topup.PaymentTopupFragment
import tracking.TrackedEvents
import app.ui.util.NavigationViews

// Each index selects one UI action performed on the object held in `this`.
class UiActionFunction(
    val index: Int,
    val `this`: Any?
) : () -> Any? {

    override fun invoke(): Any? =
            when (index) {
                0 -> run {

                    val activity = `this` as WelleZaActivity
                    // Walks up the view tree from the nav host view and takes the first
                    // NavController found; throws IllegalStateException naming the activity and
                    // the view id when none is set.
                    Navigation.findNavController(activity, nb.features.welleza.R.id.nav_host_fragment)
                }
                1 -> run {

                    Analytics.trackEvent("book-meeting")
                    val presenter = (`this` as SupportBookMeeting).presenter as SupportChatPresenter
                    // The book-meeting event is recorded in every case, but a message is shown
                    // only when supportState is non-null.
                    presenter.supportState?.let {
                        presenter.getView().showMessage(it)
                    }
                    Unit
                }
                2 -> run {

                    val fragment = (`this` as NonSaverLandingPageFragment)
                    Analytics.trackInteraction("Investments-ManageOtherBanks", InteractionEvent.ComponentType.BUTTON, null)
                    // The consent fragment is added rather than swapped in, using the parent
                    // fragment manager.
                    fragment.getParentFragmentManager().run {
                        FragmentTransactions.addFragment(
                                this,
                                TinkConsentFragment()
                        )
                    }
                    Unit
                }
                3 -> run {

                    val fragment = (`this` as PaymentTopupFragment)
                    // The launch is skipped when the fragment has no activity, so requireContext
                    // and requireActivity below run only while it is attached.
                    fragment.getActivity()?.let {

                        Analytics.trackInteraction("Make-mobilepay-payments", InteractionEvent.ComponentType.BUTTON, null)
                        val context = fragment.requireContext()
                        val activity = fragment.requireActivity()
                        // The activity's navigation coordinator is passed to the launcher as its
                        // third argument.
                        NavigationViews.getNavigationCoordinator(activity).run {
                            PaymentAppLauncher.launchMobilePay(
                                    context,
                                    fragment.variant,
                                    this
                            )
                        }
                    }
                    Unit
                }
                4 -> run {

                    (`this` as PaymentInputPresenter).getView().showErrorMessage(R.string.error_incorrect_format)
                    Unit
                }
                5 -> run {

                    (`this` as BasePaymentPresenter<*>).cancelPayment()
                    Unit
                }
                6 -> run {
                    (`this` as PaymentFormPresenter2).showNameError(PaymentFormPresenter2.TOO_LONG_ERROR)
                    Unit
                }
                7 -> run {

                    (`this` as ExpensesPanel).presenter?.invoke()
                    Unit
                }
                8 -> run {

                    ((`this` as CardRepayTransferFragment).presenter as OwnTransferPresenter).requestOwnTransfer(
                            false
                    )
                    Unit
                }
                9 -> run {

                    Analytics.trackInteraction("Category", InteractionEvent.ComponentType.BUTTON, null)
                    (`this` as SearchTypeFragment).getParentFragmentManager().run {
                        FragmentTransactions.replaceFragment(
                                this,
                                CategoryListFragment()
                        )
                    }
                    Unit
                }
                10 -> run {

                    val presenter = (`this` as SupportPresenter)
                    // Each list is quoted element by element: joinToString with separator "\",\""
                    // and a quote as prefix and postfix turns [a, b] into "a","b", while an empty
                    // list gives "". localIp is empty unless the environment is LOCAL_MOCK_SERV.
                    val features = presenter.features
                    // Single-line JSON with the views, events, app version and local mock server address
                    """
        {
          "views": [${(lazy(FeatureListLambdas(14, features)).value as List<*>).joinToString("\",\"", "\"", "\"")}],
          "events": [${(TrackedEvents.names.value as List<*>).joinToString("\",\"", "\"", "\"")}],
          "version": "${presenter.variant.versionName}",
          "localIp": "${if (presenter.variant.environment() == AppVariant.ProductLine.LOCAL_MOCK_SERV) presenter.variant.localIp else ""}"
        }
        """.trimIndent().replace("\n", "")
                }
                // The last statement is an assignment, so this branch returns Unit rather than the
                // state.
                11 -> run {

                    (`this` as MutableState<Boolean>).value = false
                }
                12 -> run {
                    // Returns the copy made by ListCopies; a receiver that is not a List fails the
                    // cast.
                    ListCopies.copyOf(`this` as List<*>)
                }
                // onSend runs only when the composer has a listener.
                13 -> run {

                    (`this` as MessageComposer).listener?.onSend()
                    Unit
                }
                14 -> run {
                    // The click is recorded first, then the accounts-and-cards product list is
                    // added on the activity's fragment manager.
                    HomeScreenAnalytics.trackShowAllClick(ProductType.ACCOUNTS_CARDS)
                    (`this` as ProductCardFragment).requireActivity().supportFragmentManager.run {
                        FragmentTransactions.addFragment(
                                this,
                                FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT.createFragment()
                        )
                    }
                    Unit
                }
                // Accepting submits true, the counterpart of the decline action in ActionFunction.
                15 -> run {

                    ((`this` as DataUsageOnboardingFragment).presenter as ConsentPresenter).submitConsent(true)
                    Unit
                }
                else -> run {

                    val fragmentManager = (`this` as ManageMelleNixFragment).getParentFragmentManager()
                    val fragmentType = FragmentType.IN_APP_DEV_FRAGMENT
                    // With flags 0, the pop is not inclusive: entries above the one with this name
                    // are removed and the named entry stays.
                    fragmentManager.popBackStack("nb.features.mellenix.v2.view.ManageMelleNixV2Fragment", 0)
                    Unit
                }
            }

}
