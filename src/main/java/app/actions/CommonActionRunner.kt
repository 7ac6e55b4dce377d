/*
 * Bundles many small screen actions into one Function0, so that a caller can pass a single object
 * where a no-argument callback is expected. The constructor stores a branch number in kind and the
 * object it acts on in target. invoke() picks the branch by kind and casts target to the type that
 * branch needs. Most branches cause a UI, navigation or analytics side effect and return Unit.
 * Kinds 3 and else return an ItemAdapter, and kind 10 returns a String. A kind paired with a
 * target of the wrong type fails with ClassCastException when invoked.
 */
package app.actions

import android.content.Intent
import android.os.Bundle
import accounts.listeners.ReflectionHelper
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.SingleShotBinder
import app.actions4.LoanManagementViewModel
import app.actions4.LoanManagementViewModel.ViewState
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.compose5.ContactInfoBottomSheet
import app.consent6.ConsentViewModel.ConsentStatus
import app.home.content.ProductType
import app.form.click.InsightViewHolder
import app.insights.uncategorized.CallbackDispatcher
import app.insights2.ActionableInsight
import app.meeting.booking2.MeetingTypePresenter
import app.meeting.booking2.MeetingTypePresenter.MeetingType
import app.payment.form.PaymentFormPresenter2
import app.payment.list.PaymentConfirmationFragment
import app.payments.otherbanktransfer.OtherBankTransferFragment
import app.quickactions4.QuickActionsBottomSheet
import app.search.StringOptionsBottomSheetFragment
import app.support.faq.CategoryViewHolder
import app.ui.util.EventUtils
import app.ui6.FragmentType
import homescreen.HomeScreenAnalytics
import insights.actionable.ActionableInsightShowAllFragment
import insights2.InsightsActionsBinder
import kotlinx.coroutines.flow.update
import telrarix.MeetingTypeFragment
import faq.model.FaqCategory
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.R
import nb.features.customerinformation.view.EditContactInfoFragment
import nb.features.home.view.HomeScreenFragment
import nb.features.home.view.HomeWidgetGroupFragment
import nb.features.support.R as SupportR
import app.cydalia.internal.FaqTopCategoriesFragment

/**
 * The class keeps no state apart from kind and target, so the same instance can be invoked
 * repeatedly and repeats the same action each time.
 */
class CommonActionRunner(val kind: Int, val target: Any?) : Function0<Any?> {
    /**
     * Any kind outside 0 to 14, negative values included, falls through to the else branch at the
     * end.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The interaction is tracked before the cast, so it is still recorded when target is
            // the wrong type and the cast throws.
            Analytics.tracker.trackInteraction("wizard-flow-1", InteractionEvent.ComponentType.OTHER, null)
            val f = target as CrossborderFormFragment
            // Moves the pager back to its first page. The step indicator is then refreshed so that
            // it matches the new page.
            f.binding.pager.setCurrentItem(0)
            f.updateStepIndicator()
            Unit
        }
        1 -> {
            val f = target as OtherBankTransferFragment
            f.parentFragmentManager.setFragmentResult("request_transfer_key", Bundle.EMPTY)
            // Runs the parent manager's pending transactions at once, so that work queued in
            // reaction to the result is not deferred.
            f.parentFragmentManager.executePendingTransactions()
            Unit
        }
        2 -> {
            (target as PaymentConfirmationFragment).navigateToConfirmation()
            Unit
        }
        3 -> {
            val f = target as FaqTopCategoriesFragment
            // Builds a registry that binds FaqCategory items to the top-category layout and view
            // holder. A click on an item goes through a SingleShotBinder wrapping
            // CallbackDispatcher(3, f). The registry is then wrapped in the ItemAdapter that this
            // branch returns.
            AdapterRegistry().also {
                it.register(FaqCategory::class.java, SupportR.layout.faq_top_category_layout, CategoryViewHolder::class.java)
                it.setClickListener(FaqCategory::class.java, SingleShotBinder(CallbackDispatcher(3, f)))
            }.let {
                ItemAdapter(it)
            }
        }
        4 -> {
            val f = target as MeetingTypeFragment
            // When config.enabled is true, a not-supported dialog is shown and no meeting type is
            // selected. Otherwise the online meeting type is selected on the presenter.
            if (f.config.enabled) EventUtils.showNotSupportedDialog(f) else (f.presenter as MeetingTypePresenter).select(MeetingType.ONLINE)
            Unit
        }
        5 -> {
            Analytics.tracker.sendCustomEvent("loan-floating-to-fixed", CustomData())
            (target as LoanManagementViewModel)._events.update {
                ViewState.OpenWebPage("https://www.bank.example/loans/fixed-rate.html")
            }
        }
        6 -> {
            val errorRes = PaymentFormPresenter2.MIN_LENGTH_ERROR
            val presenter = target as PaymentFormPresenter2
            // The error flag is switched on and the error resource is set to the minimum-length
            // message. Kind 6 in ScreenActionRunner does the same with the too-long message.
            presenter.accountErrorEnabled = true
            presenter.accountErrorRes = errorRes
            Unit
        }
        7 -> {
            (target as QuickActionsBottomSheet).dismissSheet()
            Unit
        }
        8 -> {
            (target as Function1<ConsentStatus, Any?>).invoke(ConsentStatus.DECLINED)
            Unit
        }
        9 -> {
            (target as StringOptionsBottomSheetFragment).dismiss()
            Unit
        }
        // Returns the prefix joined with target. For example, target "abc" gives "tokenref_abc",
        // and a null target gives "tokenref_null" because String.plus renders null as that text.
        10 -> "tokenref_".plus(target as String?)
        11 -> {
            Analytics.tracker.trackInteraction("Service-Info-Close", InteractionEvent.ComponentType.BUTTON, "")
            (target as Function0<*>).invoke()
            Unit
        }
        12 -> {
            val f = target as EditContactInfoFragment
            // Both headings are resolved from the fragment's resources before the sheet is
            // created, so they reach the sheet only through its arguments bundle.
            val nordicRegionHeading = f.getString(R.string.CustomerContactInfo_Country_Code_Nordics_Header)
            val restOfWorldRegionHeading = f.getString(R.string.CustomerContactInfo_Country_Code_World)
            ContactInfoBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("nordic_heading", nordicRegionHeading)
                    putString("world_heading", restOfWorldRegionHeading)
                }
            }.show(f.childFragmentManager, "CustomerInfoBottomSheet")
            Unit
        }
        13 -> {
            // Sends the notification-center link event first, then opens the activity class
            // registered for NOTIFICATION_CENTER_ACTIVITY.
            val data = CustomData()
            data.put(AnalyticsKey.WA_EVENT_TEMPLATE, "overview")
            data.put(AnalyticsKey.WA_EVENT_EVENT, "link")
            data.put(AnalyticsKey.WA_EVENT_LABEL, "notification-center")
            data.put(AnalyticsKey.WA_EVENT_MODE, "deferred")
            HomeScreenAnalytics.sendEvent("notification-center", data)
            val f = target as HomeScreenFragment
            f.startActivity(
                Intent(
                    f.requireActivity(),
                    FragmentType.NOTIFICATION_CENTER_ACTIVITY.activityClass()
                )
            )
            Unit
        }
        14 -> {
            val f = target as HomeWidgetGroupFragment
            // Accounts-and-cards and loans open their product list, insurance opens its own
            // screen, and any other group type throws RuntimeException.
            when (f.widgetGroupType) {
                ProductType.ACCOUNTS_CARDS, ProductType.LOANS -> {
                    // The type is read again, as in the collapsed-state check above
                    when (f.widgetGroupType) {
                        ProductType.ACCOUNTS_CARDS -> {
                            // Accounts-and-cards replaces the current fragment with its product
                            // list and adds the change to the back stack.
                            FragmentTransactions.replaceFragmentWithBackStack(f.requireActivity().supportFragmentManager, FragmentType.PRODUCT_LIST_ACCOUNTS_AND_CARDS_FRAGMENT.createFragment())
                        }
                        ProductType.LOANS -> {
                            val arguments = Bundle().apply {
                                // The loans list gets an arguments bundle that sets the
                                // secondary-label flag to false, then it is pushed onto the back
                                // stack in the same way.
                                putBoolean("mmf_force_show_secondary_label", false)
                            }
                            val fragment = FragmentType.PRODUCT_LIST_LOANS_FRAGMENT.createFragment()
                            fragment.arguments = arguments
                            FragmentTransactions.replaceFragmentWithBackStack(f.requireActivity().supportFragmentManager, fragment)
                        }
                        else -> throw IllegalStateException("Not supported widget type")
                    }
                    // Tracked only after one of the two navigations succeeds. If the inner when
                    // throws, this call is never reached.
                    HomeScreenAnalytics.trackShowAllEmptyClick(f.widgetGroupType)
                }
                ProductType.INSURANCE -> {
                    // The app-variant flag decides the path: when it is enabled only the
                    // not-supported dialog is shown, with no analytics event and no navigation.
                    if ((f.config.value as AppVariant).enabled) {
                        EventUtils.showNotSupportedDialog(f)
                    } else {
                        val data = CustomData()
                        data.put(AnalyticsKey.WA_EVENT_TEMPLATE, "insurances")
                        data.put(AnalyticsKey.WA_EVENT_EVENT, "link")
                        data.put(AnalyticsKey.WA_EVENT_LABEL, "insurances-topdk")
                        data.put(AnalyticsKey.WA_EVENT_MODE, "deferred")
                        HomeScreenAnalytics.sendEvent("insurances-topdk", data)
                        FragmentTransactions.replaceFragmentWithBackStack(f.requireActivity().supportFragmentManager, FragmentType.SELNOVIK_INSURANCE_FRAGMENT.createFragment())
                    }
                }
                else -> throw RuntimeException("This widget doesn't support always collapsed state!")
            }
            Unit
        }
        else -> {
            // Builds a registry of ActionableInsight items with InsightViewHolder, binds them
            // through InsightsActionsBinder(f, 1), and returns the ItemAdapter wrapping it.
            val f = target as ActionableInsightShowAllFragment
            ReflectionHelper.createRegistry(ActionableInsight::class.java, InsightViewHolder::class.java).also {
                it.setBinder(ActionableInsight::class.java, InsightsActionsBinder(f, 1))
            }.let {
                ItemAdapter(it)
            }
        }
    }
}
