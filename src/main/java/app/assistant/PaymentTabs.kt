package app.assistant

import app.flow2.BaseSearchOption
import app.flow2.ChatNavigationOption
import app.navigation7.CallType
import app.navigation7.NavigationParameters
import app.navigation7.NavigationPermissionChecker
import app.ui6.ResourceStringProvider
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant

/** A tab the search offers, under the name the user sees; tabs with equal names are one tab. */
data class NavigationTab(val name: String)

/**
 * The screen a tab opens: [callType], which [permissionChecker] may refuse for this user (for
 * example a feature that is off or a permission that is missing).
 */
class NavigationDestination(
    val callType: CallType,
    private val permissionChecker: NavigationPermissionChecker,
) {
    /**
     * Whether the app in [variant] can open the destination: the call type opens something, needs
     * no product or card to open, and the permission check (which knows the variant's rules) lets
     * it through. The check is awaited, so this runs off the main thread.
     */
    @Suppress("UNUSED_PARAMETER")
    fun isAvailableFor(variant: AppVariant): Boolean {
        if (!callType.enabled || callType.requiresTarget) return false
        return runCatching { permissionChecker.check(callType, null, null).blockingAwait() }.isSuccess
    }
}

/** The name of the tab that opens this call type; empty for call types the tabs don't offer. */
fun CallType.displayName(stringProvider: ResourceStringProvider): String = when (this) {
    CallType.SIGN_AGREEMENT -> stringProvider.getString(R.string.Search_Sign_Agreement)
    CallType.DOCUMENTS_AND_SIGNING_SUPPORT_TAB -> stringProvider.getString(R.string.Search_Documents_And_Signing)
    CallType.SEND_DOCUMENTS -> stringProvider.getString(R.string.MySupport_SendDocuments_Title)
    CallType.SAVINGS_MARKET_OVERVIEW -> stringProvider.getString(R.string.Savings_Market_Overview)
    CallType.SAVINGS_SEARCH_AND_INSPIRATION -> stringProvider.getString(R.string.Savings_Search_Inspiration_Title)
    else -> ""
}

/** The destination this call type opens, checked through [permissionChecker]. */
fun CallType.navigationDestination(permissionChecker: NavigationPermissionChecker): NavigationDestination =
    NavigationDestination(this, permissionChecker)

/** The search option of this tab: its name, without an icon, opening [destination]. */
fun NavigationTab.toSearchOption(destination: NavigationDestination): BaseSearchOption =
    ChatNavigationOption(
        title = name,
        iconResId = -1,
        navigationParameters = NavigationParameters(destination.callType, null),
    )
