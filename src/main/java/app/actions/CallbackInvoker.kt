/*
 * Runs one of several fixed actions, selected by actionId, against target as a no-argument
 * function, with branches 0 to 14 and a fallback that reloads guidance. Several branches are value
 * getters: id 3 returns a lowercase key string, 7 an item index, 13 a ContentItem and 14 a widget
 * type. Ids 13 and 14 throw IllegalArgumentException when the value they read from the fragment
 * arguments is absent. The remaining branches navigate, track or show errors and return Unit, and
 * each casts target to its own type, so a mismatched pair fails with ClassCastException.
 */
package app.actions

import androidx.compose.foundation.lazy.LazyListState
import android.os.Build
import androidx.core.os.BundleCompat
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.cydalia.internal.CallFullPageFragment
import app.cards3.CardActivationFragment
import catalog.ContentItem
import app.crossborder.CrossBorderPaymentPresenter
import app.common.features.ExpandableState
import app.common.features.FeatureIds
import guidance.GuidanceFragment
import app.personalization.SettingsEntry
import app.payment.form.BasePaymentPresenter
import app.payment.form.PaymentFormPresenter2
import app.support.FaqPresenter
import app.ui.util.StringUtils
import app.ui6.FragmentType
import app.servicecenter.PhoneInfo
import call.viewmodel.CallFailureConsumer
import call.viewmodel.CallInfoConsumer
import catalog.product.ProductContentFragment
import app.directdebit3.DirectDebitGroupFragment
import java.util.Locale
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.home.view.HomeWidgetSetupFragment
import nb.features.support.view.SupportFragment
import nb.features.whatsnew.view.WhatsNewFragment

class CallbackInvoker(
    @JvmField val actionId: Int,
    @JvmField val target: Any,
) : () -> Any? {

    override fun invoke(): Any? {
        when (actionId) {
            0 -> {
                Analytics.trackInteraction(
                    "select-recipient",
                    InteractionEvent.ComponentType.BUTTON,
                    null
                )
                val presenter = (target as CrossBorderAccountsFragment).presenter as CrossBorderPaymentPresenter
                // accountsView is nullable, and with no view attached the payment data is not
                // shown.
                presenter.accountsView?.showTransaction(
                    presenter.paymentData
                )
            }
            // Passes the constant 0x1B to the supplied (Int) -> Unit callback.
            1 -> (target as (Int) -> Unit).invoke(
                0x1B
            )
            2 -> {
                Analytics.trackScreen("Whatsnew-Done", "Whatsnew-Done")
                (target as WhatsNewFragment).exitOrLogin()
            }
            3 -> {
                val expandableState = target as ExpandableState
                val severity = expandableState.severity.toString()
                val features = expandableState.features
                val featureIds = FeatureIds.toIds(features)
                val joinedIds = featureIds.joinToString(",")
                // Builds "<severity>-<ids joined by commas>" and lowercases it with Locale.ROOT,
                // so the result does not depend on the device language. For example, severity
                // WARNING with ids A and B gives "warning-a,b", and with no features it gives
                // "warning-".
                val key = "$severity-$joinedIds"
                return key.lowercase(Locale.ROOT)
            }
            4 -> {
                (target as FaqPresenter).view.addNewMessageWidget()
            }
            5 -> {
                Analytics.trackScreen("call-fullpage-start")
                val fragment = target as CallFullPageFragment
                val callViewModel = fragment.callViewModel
                val bundle = fragment.arguments
                // Missing arguments or a missing entry pass a null entrance id to the booking.
                val string = bundle?.getString("extra_call_entrance_id")
                // A missing arguments bundle or a missing entry gives a null entrance id here.
                val call = callViewModel.meetingService.getPreauthenticatedCall(string, null) as F8.n_2<PhoneInfo>
                val action = CallInfoConsumer(callViewModel)
                val errorConsumer = CallFailureConsumer(callViewModel)
                // Results go to CallInfoConsumer and failures to CallFailureConsumer, both bound
                // to the view model. The subscription is added to the view model's disposables.
                val disposable = call.subscribe(action, errorConsumer)
                callViewModel.disposables.add(disposable)
            }
            6 -> (target as SupportFragment).openHelpSearch()
            7 -> {
                // Returns the index of the last visible item, or 0 when nothing is visible, which
                // is the same value as when only the first item shows.
                val lastItem = (target as LazyListState).layoutInfo.visibleItemsInfo.lastOrNull()
                if (lastItem != null) {
                    return lastItem.index
                } else {
                    return 0
                }
            }
            8 -> {
                Analytics.trackScreen("view-monthly-statements")
                FragmentTransactions.replaceFragmentAndCommit(
                    (target as DirectDebitGroupFragment).requireActivity().supportFragmentManager,
                    FragmentType.DIRECT_DEBIT_MONTHLY_STATEMENTS.createFragment()
                )
            }
            9 -> {
                val presenterBase = target as BasePaymentPresenter<*>
                // Same check as ActionInvoker id 12: the error is shown only for a non-empty last
                // error description.
                if (!presenterBase.lastError?.errorDescription.isNullOrEmpty()) {
                    presenterBase.showReferenceError(R.string.error_Input_Invalid_Characters)
                }
            }
            10 -> {
                val presenter = target as PaymentFormPresenter2
                // The account-number error is set only once validationStarted is true, and before
                // that the branch does nothing.
                if (presenter.validationStarted) {
                    presenter.setError(R.string.error_Input_Invalid_Account_Number)
                }
            }
            11 -> (target as Runnable).run()
            12 -> (target as CardActivationFragment).getParentFragmentManager().popBackStack()
            13 -> {
                val arguments = (target as ProductContentFragment).arguments
                if (arguments != null) {
                    // Reads the "content" parcelable. Missing arguments, a missing key or a null
                    // item all end in IllegalArgumentException.
                    val content = BundleCompat.getParcelable(arguments, "content", ContentItem::class.java)
                    if (content != null) {
                        return content
                    }
                }
                throw IllegalArgumentException()
            }
            14 -> {
                val arguments = (target as HomeWidgetSetupFragment).arguments
                var widgetType: SettingsEntry.WidgetType? = null
                if (arguments != null) {
                    // On API 33 and above this uses the typed BundleCompat getter. Below that it
                    // uses the untyped getSerializable with an as? cast, so a value of another
                    // type becomes null and throws below.
                    widgetType = if (Build.VERSION.SDK_INT >= 33) {
                        BundleCompat.getSerializable(arguments, "widget_type", SettingsEntry.WidgetType::class.java)
                    } else {
                        arguments.getSerializable("widget_type") as? SettingsEntry.WidgetType
                    }
                }
                if (widgetType == null) {
                    throw IllegalArgumentException()
                }
                return widgetType
            }
            else -> {
                // Fallback for any other id: guidance is reloaded only while a pending request is
                // set, and otherwise nothing happens.
                val guidanceFragment = target as GuidanceFragment
                val requestGuidance = guidanceFragment.pendingRequest
                if (requestGuidance != null) {
                    guidanceFragment.viewModel.guidance.load()
                }
            }
        }
        return Unit
    }
}
