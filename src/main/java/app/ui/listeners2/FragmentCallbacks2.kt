/*
 * One object serves three callback interfaces, and each method chooses its behaviour by kind and
 * casts target to the object it expects. Item clicks open balance settings for kind 1, or return a
 * chosen e-invoice category for any other kind. Fragment results submit or edit a cross-border
 * payment for kind 0, handle an agreement switch on search for kind 4, or log out from data usage
 * onboarding for any other kind. accept reports a topic-loading error to the view. The kind sets
 * are separate per method, so one value means different things: kind 0 runs the category branch on
 * click but the cross-border branch on fragment result.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import app.account2.BalanceAccountItem
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.auth.token.LogoutMethod
import app.crossborder.CrossBorderPaymentPresenter3
import app.einvoice4.CategoryListFragment
import app.filters.MeetingListView
import app.identity.SingleTextItem
import app.lambdas.DeferredAction2
import app.navigation.SubscriptionSettingsView
import app.notifications.settings.NotificationsSettingsPresenter
import app.search.SearchFragment
import app.ui.util.EventUtils
import jalnevik.validation.ContactPickerPresenter
import func.throwing.ThrowingConsumer
import nb.common.networking.rest.ServiceError
import adapter.ItemClickListener
import nb.features.datausage.onboarding.view.DataUsageOnboardingFragment
import nb.features.notification.view.NotificationsSettingsFragment

class FragmentCallbacks2(val kind: Int, val target: Any) :
    FragmentResultListener, ItemClickListener<Any>, ThrowingConsumer<Any> {

    override fun onItemClick(view: View, item: Any) {
        when (kind) {
            1 -> {
                // The clicked item must be a BalanceAccountItem. It is shown through the
                // presenter's view, not by the fragment directly.
                val setting = item as BalanceAccountItem
                val presenter = (target as NotificationsSettingsFragment).presenter as NotificationsSettingsPresenter
                (presenter.view as SubscriptionSettingsView).showSettings(setting)
            }
            else -> {
                val category = item as SingleTextItem
                // The category's own text is sent as the analytics name.
                Analytics.trackInteraction(category.text, InteractionEvent.ComponentType.SELECTOR, null)
                val fragment = target as CategoryListFragment
                // The result is set before the back stack pops, so the category is waiting under
                // "request_key_category_select" when the previous screen returns.
                val bundle: Bundle = bundleOf("einvoice_selected_category" to category)
                fragment.parentFragmentManager.setFragmentResult("request_key_category_select", bundle)
                fragment.activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (this.kind) {
            0 -> {
                // A missing key reads as 0, which matches neither case, so nothing happens.
                val intResult = bundle.getInt("RESULT_OK")
                val fragment = this.target as CrossborderFormFragment
                when (intResult) {
                    -1 -> {
                        (fragment.presenter as CrossBorderPaymentPresenter3).submit()
                    }
                    // Code 15000 jumps the pager to the page in EXTRA_EDIT_PAGE_NUMBER, which
                    // defaults to 0 if absent, then refreshes the navigation.
                    15000 -> {
                        fragment.binding.crossborderPager.currentItem = bundle.getInt(
                            "EXTRA_EDIT_PAGE_NUMBER"
                        )
                        fragment.updateNavigation()
                    }
                }
            }
            4 -> {
                val switched: Boolean = bundle.getBoolean("agreement_switch_successful_extra")
                val fragment = this.target as SearchFragment
                if (switched) {
                    // The customer name can be null, and it is passed as it is to the deferred
                    // action.
                    val customerName: String? = bundle.getString("agreement_customer_name_extra")
                    EventUtils.runOnResume(fragment) { DeferredAction2(3, fragment, customerName).invoke() }
                    // In launch mode 1 the web app (one activity, brought to the front) is opened
                    // again, so it shows the switched agreement.
                    if (fragment.appConfig.webAppLaunchMode() == 1) {
                        fragment.openWebApp("")
                    }
                }
                // The flag is reset whether or not the switch succeeded, so the sheet can be shown
                // again.
                fragment.agreementSheetShown = false
            }
            else -> {
                // If "dialog_ok" is missing it counts as false, so nothing is logged and the
                // listener is not called.
                if (bundle.getBoolean("dialog_ok", false)) {
                    Analytics.tracker.sendLogout(LogoutMethod.USER_ONBOARDING_DATA_USAGE_BACK_BUTTON)
                    (this.target as DataUsageOnboardingFragment).listener?.onStop2()
                }
            }
        }
    }

    override fun accept(error: Any) {
        val throwable = error as Throwable
        // If no view is attached, the error is dropped without being shown or logged.
        val view: MeetingListView? = (this.target as ContactPickerPresenter).viewReference?.get() as MeetingListView?
        if (view != null) {
            // The message comes from the ServiceError built from the throwable. Loading is turned
            // off after the message is shown.
            view.showMessage(ServiceError.fromThrowable(throwable).error)
            view.setLoading(false)
            Analytics.logError("conversation_error", "failed to fetch topics", throwable)
        }
    }
}
