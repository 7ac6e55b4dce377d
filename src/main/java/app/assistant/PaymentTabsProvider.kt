/*
 * Builds the list of navigation search options for in-app screens, and exposes the payment tab
 * screens and the permission checker to other code. observePaymentTabs starts from a fixed table
 * of screens and drops the ones switched off. It turns each remaining screen into a display name
 * and a destination, keeps those available for the app variant, removes repeated tabs and converts
 * the rest to search options. The work runs on the IO scheduler and the finished list is delivered
 * on the Android main thread. The table's insertion order sets the order of the results.
 */
package app.assistant

import app.common.features.FeatureFlags
import app.flow2.BaseSearchOption
import app.navigation7.CallType
import app.navigation7.NavigationPermissionChecker
import app.ui6.ResourceStringProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag

/**
 * The permission checker is used to build each destination in observePaymentTabs, and outside
 * callers reach it through screenAvailability; variant decides which destinations pass the filter.
 */
class PaymentTabsProvider(
    private val navigationPermissionChecker: NavigationPermissionChecker,
    val variant: AppVariant,
    private val features: FeatureFlags,
) : AccountListError {

    /**
     * The four payment tab screens returned by restrictedScreens. This set is separate from the
     * enable table in observePaymentTabs, so a screen listed here can still be switched off there.
     */
    private val paymentTabs = arrayOf(
        CallType.UPCOMING_PAYMENTS,
        CallType.REJECTED_PAYMENTS,
        CallType.UNCONFIRMED_PAYMENTS,
        CallType.STOPPED_PAYMENTS,
    )

    /**
     * The payment tabs' screens, which a chat navigation option opens without the permission check
     * (in variant type 0 only; see DispatchingCallback).
     */
    val restrictedScreens: List<CallType>
        get() = paymentTabs.asList()

    /** The permission check every other screen goes through. */
    val screenAvailability: NavigationPermissionChecker
        get() = navigationPermissionChecker

    override fun observePaymentTabs(
        stringProvider: ResourceStringProvider,
    ): Single<List<BaseSearchOption>> {
        // Only the entries enabled in this map are offered as navigation targets.
        val booleanMap: MutableMap<CallType, Boolean> = mutableMapOf(
            CallType.UPDATE_CONTACT_INFO to true,
            CallType.SALARY_STATEMENT to true,
            CallType.REJECTED_PAYMENTS to true,
            CallType.UPCOMING_PAYMENTS to true,
            CallType.STOPPED_PAYMENTS to features.isEnabled(FeatureFlag.PAYMENT_STOPPED_PAYMENT_TAB),
            CallType.UNCONFIRMED_PAYMENTS to true,
            CallType.MESSAGE_INBOX to true,
            CallType.NEW_MESSAGE to true,
            CallType.E_INVOICE_SETTINGS to true,
            CallType.RECIPIENTS to true,
            CallType.DIRECT_DEBIT_AGREEMENTS to true,
            CallType.DIRECT_DEBIT_MONTHLY_STATEMENTS to true,
            CallType.EDIT_OVERVIEW to true,
            CallType.INSIGHTS_SETTINGS to true,
            CallType.FEEDBACK_RATE to true,
            CallType.FEEDBACK_COMMENT to true,
            CallType.INSIGHTS_SUMMARY to true,
            CallType.INSIGHTS_EXPENSES to true,
            CallType.INSIGHTS_INCOME to true,
            CallType.INSIGHTS_CREATE_BUDGET to true,
            CallType.NOTIFICATION_CENTER to true,
            CallType.SUBSCRIPTIONS to true,
            CallType.CALL_CUSTOMER_SERVICE to true,
            CallType.LOANS_LIST to true,
            CallType.LAUNCH_NORA to true,
            CallType.MONTHLY_SAVINGS to true,
            CallType.SAVINGS_PRODUCT_LICENSES to false,
            CallType.SAVINGS_PRIVATE_BANKING to true,
            CallType.SAVINGS_THEMATIC_INVESTMENTS to true,
            CallType.SAVINGS_DIVIDENDS to true,
            CallType.SAVINGS_ADVICE to true,
            CallType.SAVINGS_SEARCH_EQUITIES to true,
            CallType.SAVINGS_SEARCH_FUNDS to true,
            CallType.SAVINGS_PORTFOLIO_DESIGNER to true,
            CallType.NORA_PENSION to true,
            CallType.SAVINGS_ACADEMY to true,
            CallType.SAVINGS_PERFORMANCE to true,
            CallType.SAVINGS_ACTIVITIES to true,
            CallType.SAVINGS_FOLLOWING to true,
            CallType.SAVINGS_NEWS to true,
            CallType.SAVINGS_COMPANY_EVENTS to true,
            CallType.SAVINGS_E_NOTES to true,
            CallType.SAVINGS_GOALS to true,
            CallType.OPEN_STATEMENTS to true,
            CallType.SIGN_AGREEMENT to true,
            CallType.DOCUMENTS_AND_SIGNING_SUPPORT_TAB to true,
            CallType.SEND_DOCUMENTS to true,
            CallType.SAVINGS_MARKET_OVERVIEW to true,
            CallType.SAVINGS_SEARCH_AND_INSPIRATION to true,
        )

        // Remove false-valued entries while keeping Boolean type and preserving insertion order.
        val trueEntries = LinkedHashMap<CallType, Boolean>()
        // mutableMapOf gives a LinkedHashMap, so entries are copied in the order written above.
        // With the stopped-payments flag off, STOPPED_PAYMENTS and SAVINGS_PRODUCT_LICENSES are
        // both false and neither is offered; with the flag on, only SAVINGS_PRODUCT_LICENSES is
        // dropped.
        for ((callType, isEnabled) in booleanMap) {
            if (isEnabled) trueEntries[callType] = isEnabled
        }

        // Each step runs per screen in table order. After the variant filter, distinct keeps the
        // first pair whose tab equals an earlier one, so if two screens yield the same tab, the
        // one listed earlier wins. toList emits one list, which is empty when every screen is
        // filtered out.
        return Observable.fromIterable(trueEntries.keys)
            .map { callType ->
                val tabName = callType.displayName(stringProvider)
                // The destination is built with the same checker that screenAvailability exposes;
                // the filter below tests whether it is usable in this app variant.
                val navDestination = callType.navigationDestination(navigationPermissionChecker)
                // Pairs the tab with its destination so that the filter, distinct and final map
                // steps can all read both.
                NavigationTab(tabName).to(navDestination)
            }
            .filter { (_, destination) -> destination.isAvailableFor(variant) }
            .distinct { (tab, _) -> tab }
            .map { (tab, destination) -> tab.toSearchOption(destination) }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
