/*
 * Turns a tapped quick action into its destination. launch() switches on the QuickActionType and
 * makes a tracking call first; it then starts an activity, replaces a fragment, posts to the event
 * bus or calls one of the injected launchers. Many branches check AppVariant.isDemo and, in demo
 * builds, only show a not-supported snackbar on the activity's navigation coordinator view. The
 * three savings branches go through showCustomerTypePrompt. It subscribes to the customer's
 * savings status and hands the result to CustomerTypeCallback or the failure to
 * CustomerTypeErrorCallback. Apart from the four injected launchers, the handler keeps no state
 * between calls.
 */
package app.di6

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.PaymentAppLauncher
import app.auth.token.LogoutMethod
import app.browser.BrowserLauncher
import app.clipboard.ClipboardHelper
import app.common.bus.RxBus
import app.di.resolveDefault
import app.flow2.Navigator
import app.form.input.SwishMenuFragment
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.payment4.showScannerWithNewData
import app.quickactions.QuickActionType
import app.quickactions3.QuickActionTracker
import app.ui.util.MethodRequest
import app.ui.util.NavigationViews
import app.ui6.FragmentType
import com.cydalia.ncc.SnackbarBuilder
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.featurescommon.tokenexchangesso.view.TokenExchangeSsoActivity
import nb.features.payment.pay.view.PaymentActivity
import savings.unsupported.DeeplinkNavigator

/**
 * savingsLauncher serves FIND_INVESTMENTS, MARKET_OVERVIEW, MONTHLY_SAVINGS and the status lookup;
 * chatLauncher is used only by GENERATE_NOVA, searchLauncher only by SUPER_SEARCH and
 * messagesLauncher only by MESSAGES.
 */
class QuickActionHandler(
    private val savingsLauncher: DeeplinkNavigator,
    private val chatLauncher: BrowserLauncher,
    private val searchLauncher: Navigator,
    private val messagesLauncher: ClipboardHelper
) : ProductLauncher {
    /**
     * Each branch makes its tracking call before any demo check, so taps in demo builds are still
     * recorded; the early returns inside branches leave launch() with nothing started.
     */
    override fun launch(activity: FragmentActivity, variant: AppVariant, type: QuickActionType) {
        when (type) {
            // PAYMENT and EMBEDDED_SCANNER build the same intent with an empty Reservation from a
            // fresh builder and differ only in the pre-launch scanner flag, false here and true
            // there.
            QuickActionType.PAYMENT -> {
                QuickActionTracker.trackEvent("pay")
                activity.startActivity(Intent(activity, PaymentActivity::class.java).apply {
                    putExtra("EXTRA_PAYMENT_DATA", Reservation(Reservation.Builder()))
                    putExtra("EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER", false)
                })
            }
            QuickActionType.SCANNER -> {
                QuickActionTracker.trackEvent("scan")
                // The scanner is told the variant's brand id rather than the whole variant.
                showScannerWithNewData(variant.brandId, activity)
            }
            QuickActionType.EMBEDDED_SCANNER -> {
                QuickActionTracker.trackEvent("embeddedScanner")
                activity.startActivity(Intent(activity, PaymentActivity::class.java).apply {
                    putExtra("EXTRA_PAYMENT_DATA", Reservation(Reservation.Builder()))
                    putExtra("EXTRA_PRE_LAUNCH_EMBEDDED_SCANNER", true)
                })
            }
            // Only the payment kind is set on the builder, and no scanner flag is added, unlike
            // the other PaymentActivity launches.
            QuickActionType.OWN_TRANSFER -> {
                QuickActionTracker.trackEvent("ownTransfer")
                activity.startActivity(Intent(activity, PaymentActivity::class.java).apply {
                    putExtra("EXTRA_PAYMENT_DATA", Reservation(Reservation.Builder().apply { kind = PaymentType.OWN_TRANSFER }))
                })
            }
            // Demo-gated branches return right after the snackbar, so the Swish menu is never
            // shown in a demo build.
            QuickActionType.SWISH -> {
                QuickActionTracker.trackScreen("swish")
                if (variant.isDemo) {
                    showDemoNotSupported(NavigationViews.getNavigationCoordinator(activity))
                    return
                }
                SwishMenuFragment.SwishMenuLauncher.show(activity)
            }
            QuickActionType.GENERATE_NOVA -> {
                QuickActionTracker.trackScreen("novaChat")
                if (variant.isDemo) {
                    showDemoNotSupported(NavigationViews.getNavigationCoordinator(activity))
                    return
                }
                // Every argument after the activity takes its default (mask bits 1 to 6).
                BrowserLauncher.BrowserLauncherDefaults.openWithDefaults(chatLauncher, activity, null, false, 0x7E)
            }
            // This destination comes from FragmentType instead of a direct class reference, and
            // the reservation goes under the key payment_data, not EXTRA_PAYMENT_DATA as for
            // PaymentActivity.
            QuickActionType.INTERNATIONAL_PAYMENT -> {
                QuickActionTracker.trackEvent("internationalPay")
                activity.startActivity(Intent(activity, FragmentType.CROSSBORDER_FORM_ACTIVITY.getActivityClass()).apply {
                    putExtra("payment_data", Reservation(Reservation.Builder()))
                })
            }
            QuickActionType.SIIRTO -> {
                QuickActionTracker.trackScreen("siirto")
                if (variant.isDemo) {
                    showDemoNotSupported(NavigationViews.getNavigationCoordinator(activity))
                    return
                }
                // The navigation coordinator view is looked up again here and passed to the
                // launcher along with the activity and variant.
                PaymentAppLauncher.launchP2pPayments(activity, variant, NavigationViews.getNavigationCoordinator(activity))
            }
            QuickActionType.MOBILE_PAY -> {
                QuickActionTracker.trackScreen("mobilePay")
                if (variant.isDemo) {
                    showDemoNotSupported(NavigationViews.getNavigationCoordinator(activity))
                    return
                }
                PaymentAppLauncher.launchMobilePay(activity, variant, NavigationViews.getNavigationCoordinator(activity))
            }
            // MESSAGES has no demo check, so it opens in demo builds as well.
            QuickActionType.MESSAGES -> {
                QuickActionTracker.trackEvent("messages")
                messagesLauncher.openMessages(activity)
            }
            // Kotlin evaluates the argument first, so openSearchDialog(activity) has already been
            // called before showCustomerTypePrompt runs its own demo check; the check only decides
            // whether the status lookup follows.
            QuickActionType.FIND_INVESTMENTS -> {
                QuickActionTracker.trackEvent("findInvestments")
                showCustomerTypePrompt(F8.Rx.completable(savingsLauncher.openSearchDialog(activity)),
                        NavigationViews.getNavigationCoordinator(activity),
                        variant)
            }
            // The bus is resolved on each tap. Logout has no demo check, and the logout itself is
            // left to whatever subscribes to the MethodRequest on the bus.
            QuickActionType.LOGOUT -> {
                val rxBus: RxBus = resolveDefault(RxBus::class.java)
                QuickActionTracker.trackScreen("logout")
                rxBus.post(MethodRequest(LogoutMethod.USER_LOGOUT_SHORTCUT))
            }
            QuickActionType.E_SALARY -> {
                QuickActionTracker.trackScreen("eSalary")
                if (variant.isDemo) {
                    showDemoNotSupported(NavigationViews.getNavigationCoordinator(activity))
                    return
                }
                // E_SALARY swaps a fragment into the activity's supportFragmentManager instead of
                // starting a new activity.
                val fragment = FragmentType.ESALARY_FRAGMENT.createFragment()
                FragmentTransactions.replaceFragmentAndCommit(
                        activity.supportFragmentManager,
                        fragment)
            }
            QuickActionType.INSURANCE_SAVINGS -> {
                QuickActionTracker.trackScreen("insuranceSavings")
                if (variant.isDemo) {
                    showDemoNotSupported(NavigationViews.getNavigationCoordinator(activity))
                    return
                }
                // The token-exchange branches all start TokenExchangeSsoActivity with a target
                // client id. INSURANCE_SAVINGS passes only that id, while BOOST_PENSION_MANAGEMENT
                // and PERSON_DIALOGEN also pass target data.
                activity.startActivity(Intent(activity, TokenExchangeSsoActivity::class.java).apply {
                    putExtra("TOKEN_EXCHANGE_TARGET_CLIENT_ID_EXTRA", "YOUR_INSURANCE_SAVINGS_CLIENT_ID")
                })
            }
            QuickActionType.BOOST_PENSION_MANAGEMENT -> {
                QuickActionTracker.trackScreen("boostPensionManagement")
                if (variant.isDemo) {
                    showDemoNotSupported(NavigationViews.getNavigationCoordinator(activity))
                    return
                }
                activity.startActivity(Intent(activity, TokenExchangeSsoActivity::class.java).apply {
                    putExtra("TOKEN_EXCHANGE_TARGET_CLIENT_ID_EXTRA", "YOUR_PENSION_MANAGEMENT_CLIENT_ID")
                    putExtra("TOKEN_EXCHANGE_SSO_TARGET_DATA_EXTRA", "LIV_TARGET_BOOST")
                })
            }
            QuickActionType.CURRENCY_CALCULATOR -> {
                // This branch records an event, not a screen, under the name miriZo.
                QuickActionTracker.trackEvent("miriZo")
                if (variant.isDemo) {
                    showDemoNotSupported(NavigationViews.getNavigationCoordinator(activity))
                    return
                }
                activity.startActivity(Intent(
                        activity,
                        FragmentType.CURRENCY_CALCULATOR_ACTIVITY.getActivityClass()))
            }
            QuickActionType.INVESTOR_LINK -> {
                QuickActionTracker.trackScreen("investorLink")
                if (variant.isDemo) {
                    showDemoNotSupported(NavigationViews.getNavigationCoordinator(activity))
                    return
                }
                // The SSO type extra is the fixed value noi.
                activity.startActivity(Intent(activity, FragmentType.SAVINGS_SSO_ACTIVITY.getActivityClass())
                        .putExtra("SAVINGS_SSO_TYPE_EXTRA", "noi"))
            }
            QuickActionType.PERSON_DIALOGEN -> {
                QuickActionTracker.trackScreen("personDialogen")
                if (variant.isDemo) {
                    showDemoNotSupported(NavigationViews.getNavigationCoordinator(activity))
                    return
                }
                activity.startActivity(Intent(activity, TokenExchangeSsoActivity::class.java).apply {
                    putExtra("TOKEN_EXCHANGE_TARGET_CLIENT_ID_EXTRA", "YOUR_PERSON_DIALOGEN_CLIENT_ID")
                    putExtra("TOKEN_EXCHANGE_SSO_TARGET_DATA_EXTRA", "NLP_VIEW_FULL")
                })
            }
            QuickActionType.SUPER_SEARCH -> {
                QuickActionTracker.trackEvent("superSearch")
                // The search launcher gets the activity and true; the meaning of the flag rests
                // with Navigator.
                searchLauncher.show(activity, true)
            }
            // MARKET_OVERVIEW and MONTHLY_SAVINGS follow the FIND_INVESTMENTS pattern and differ
            // only in which savingsLauncher method builds the argument.
            QuickActionType.MARKET_OVERVIEW -> {
                QuickActionTracker.trackEvent("marketOverview")
                showCustomerTypePrompt(F8.Rx.completable(savingsLauncher.openMarketOverview(activity)),
                        NavigationViews.getNavigationCoordinator(activity),
                        variant)
            }
            QuickActionType.MONTHLY_SAVINGS -> {
                QuickActionTracker.trackEvent("monthlySavings")
                showCustomerTypePrompt(F8.Rx.completable(savingsLauncher.openAutomatedSavings(activity)),
                        NavigationViews.getNavigationCoordinator(activity),
                        variant)
            }
            // Never reached: the branches name every type, some by QuickActionType's other names.
            else -> Unit
        }
    }

    /**
     * All three savings branches use this method. The demo check lives here instead of in those
     * branches, so a demo build gets the snackbar and no status lookup.
     */
    private fun showCustomerTypePrompt(
        completable: F8.a_2,
        view: View,
        variant: AppVariant
    ) {
        if (variant.isDemo) {
            showDemoNotSupported(view)
            return
        }

        // Check the customer type before the savings page is opened.
        S8.w_2(savingsLauncher.savingsStatus().subscribeOn(c9.a_2.b), E8.b_2.a())
                .l(CustomerTypeCallback(completable, view),
                        CustomerTypeErrorCallback(view))
    }

    /**
     * Every demo-gated branch calls this with the view returned by
     * getNavigationCoordinator(activity).
     */
    private fun showDemoNotSupported(view: View) {
        val snackbarBuilder = SnackbarBuilder(view, 0)
        snackbarBuilder.applyDefaults()
        snackbarBuilder.setText(R.string.error_demo_not_supported)
        snackbarBuilder.show()
    }
}
