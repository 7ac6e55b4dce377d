/*
 * Builds the ordered list of quick actions for the home screen widget. Payment actions come from
 * the fetcher and are kept only when the country's payment permission gate and per-action
 * permissions allow them. Built-in actions are kept when their type name is in the country's
 * default menu, when they are permitted, and, for some, when a feature flag is on. A
 * comma-separated order saved in shared preferences decides the final order, and the default menu
 * is used when none is saved. When the market overview flag is on, the saved order is migrated
 * from CYDALIA_INVESTOR to MARKET_OVERVIEW. Sorting uses a private comparator keyed by each
 * action's position in a name-to-index map.
 */
package app.quickactions2

import android.content.SharedPreferences
import app.common.features.FeatureFlags
import app.config.filters.PaymentActionFetcher
import app.di6.MenuItems
import app.di6.ProductTypeMap
import app.di6.QuickActionPermissions
import app.quickactions.QuickAction
import app.quickactions.QuickActionType
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.authentication.R as AuthenticationResources
import nb.features.home.HomeResources
import nb.features.messages.R as MessagesResources
import nb.features.savings.R as SavingsResources
import permissions.UserAuthorisationPermissions
import permissions.UserAuthorisationPermissions.PermissionType
import kotlin.comparisons.compareValues

class QuickActionsProvider(
    private val features: FeatureFlags,
    private val variant: AppVariant,
    private val paymentActionFetcher: PaymentActionFetcher,
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
    private val sharedPreferences: SharedPreferences
) {
    /**
     * Orders actions by the index of their type name in the map. A name missing from the map
     * yields null, which compareValues ranks before every non-null index, so unknown actions sort
     * first.
     */
    private class ActionOrderComparator<T>(private val map: LinkedHashMap<String, Int>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(map[(o1 as QuickAction).type.name], map[(o2 as QuickAction).type.name])
        }
    }

    fun getQuickActions(): List<QuickAction> {
        // Only a non-restricted variant in country 2 needs the PAYMENTS_WRITE permission to show
        // payment actions; every other variant gets them without that check.
        val bpAvailable = if (variant.country == 2 && !variant.isRestricted) {
            userAuthorisationPermissions.hasPermission(PermissionType.PAYMENTS_WRITE)
        } else {
            true
        }

        val paymentQuickActions: List<QuickAction> = if (bpAvailable) {
            // Each fetched action must have an entry in ProductTypeMap, or the whole call throws.
            // Mapped actions then pass the same permission check as the built-in ones.
            paymentActionFetcher.getAvailableActions().map { action ->
                QuickAction(
                    type = ProductTypeMap.typeMap[action] ?: throw IllegalArgumentException("Can't map payment action to quick action"),
                    stringResource = action.stringResource(variant),
                    drawableResource = action.drawableResource(variant),
                    tintIconWithDefaultColor = action.tintIconWithDefaultColor
                )
            }.filter { quickAction ->
                QuickActionPermissions.isQuickActionAllowed(quickAction.type, variant, userAuthorisationPermissions)
            }
        } else {
            // Without the payment permission no payment actions appear, but built-in actions still
            // do.
            listOf()
        }

        // The stored value is a comma-separated list of QuickActionType names, or null when
        // nothing is stored under the key.
        var savedPref = sharedPreferences.getString("homescreen_widget_quick_actions", null)
        // With the market overview flag on, the substring check and replace cover every
        // occurrence, so "SEARCH,CYDALIA_INVESTOR" becomes "SEARCH,MARKET_OVERVIEW". Commit writes
        // it back synchronously, so the rewrite only has to happen once.
        if (savedPref != null && features.isEnabled(FeatureFlag.SAVINGS_MARKET_OVERVIEW_QUICK_ACTION) && "CYDALIA_INVESTOR" in savedPref) {
            savedPref = savedPref.replace("CYDALIA_INVESTOR", "MARKET_OVERVIEW")

            sharedPreferences.edit().apply {
                putString("homescreen_widget_quick_actions", savedPref)
                commit()
            }
        }
        // Empty pieces are dropped, so "SEARCH,,LOGOUT," yields [SEARCH, LOGOUT]. An empty string
        // yields an empty list, which later counts as no saved order.
        val savedQuickActions = savedPref?.split(',')?.filter { it.isNotEmpty() }

        // Default quick action order for the variant's country
        val payments = when (variant.country) {
            // Country codes 0 to 3 each select a default menu of type names. The menu both filters
            // and orders the built-in actions, and any other code throws.
            0 -> MenuItems.defaultMenu
            1 -> MenuItems.mobilePayMenu
            2 -> MenuItems.personMenu
            3 -> MenuItems.swishMenu
            else -> throw IllegalArgumentException("Unknown country")
        }

        // --- UPDATE QUICK ACTION MARKET_OVERVIEW ---
        if (features.isEnabled(FeatureFlag.SAVINGS_MARKET_OVERVIEW_QUICK_ACTION)) {
            // Edits the country's menu in place by index and replaces only the first
            // CYDALIA_INVESTOR entry with MARKET_OVERVIEW. The when result serves only as the
            // receiver of apply.
            when (variant.country) {
                0 -> MenuItems.defaultMenu
                1 -> MenuItems.mobilePayMenu
                2 -> MenuItems.personMenu
                3 -> MenuItems.swishMenu
                else -> throw IllegalArgumentException("Unknown country")
            }.apply {
                val investor = "CYDALIA_INVESTOR"
                val market = "MARKET_OVERVIEW"

                if (this.contains(investor)) {
                    val idx = this.indexOf(investor)
                    this[idx] = market
                }
            }
        }

        // Built-in actions are listed in declaration order, and flag-gated ones are appended after
        // them. This order matters only where later sorts see equal keys.
        val all = mutableListOf(
            QuickAction(
                type = QuickActionType.NOVA_CHAT,
                stringResource = R.string.Assistant_Chat_Button,
                drawableResource = AuthenticationResources.drawable.contact,
                tintIconWithDefaultColor = true
            ), //Nova chat
            QuickAction(
                type = QuickActionType.MARKET_OVERVIEW,
                stringResource = R.string.MoneyTab_QuickActions_Market_Overview,
                drawableResource = HomeResources.drawable.market_overview_with_padding,
                tintIconWithDefaultColor = true
            ),
            QuickAction(
                type = QuickActionType.SEARCH,
                stringResource = R.string.MoneyTab_QuickActions_Search,
                drawableResource = HomeResources.drawable.searchhelp,
                tintIconWithDefaultColor = true
            ),
            QuickAction(
                type = QuickActionType.MY_MESSAGES,
                stringResource = R.string.MyMessages_Messages,
                drawableResource = MessagesResources.drawable.messages_draft,
                tintIconWithDefaultColor = true
            ),
            QuickAction(
                type = QuickActionType.CYDALIA_INVESTOR,
                stringResource = R.string.Savings_Open_Advanced_Trading_Button,
                drawableResource = SavingsResources.drawable.savings_cydalia_investor_icon,
                tintIconWithDefaultColor = false,
            ),
            QuickAction(
                type = QuickActionType.CURRENCY_CALCULATOR,
                stringResource = R.string.Menu_Tools_Currency_Calculator,
                drawableResource = UiToolkitResources.drawable.money,
                tintIconWithDefaultColor = true
            ),
            QuickAction(
                type = QuickActionType.LOGOUT,
                stringResource = R.string.G_Logout,
                drawableResource = UiToolkitResources.drawable.logout,
                tintIconWithDefaultColor = true
            )
        ).apply {
            // Each enabled flag appends one more action. The menu filter below can still drop an
            // appended action whose name the country's menu lacks.
            if (features.isEnabled(FeatureFlag.SHORTCUT_FIND_INVESTMENTS)) {
                add(
                    QuickAction(
                        type = QuickActionType.FIND_INVESTMENTS,
                        stringResource = R.string.Savings_Find_New_Investments,
                        drawableResource = HomeResources.drawable.shortcut_find_investments,
                        tintIconWithDefaultColor = true
                    )
                )
            }
            if (features.isEnabled(FeatureFlag.ESALARY)) {
                add(
                    QuickAction(
                        type = QuickActionType.ESALARY,
                        stringResource = R.string.More_Menu_Salary_Data,
                        drawableResource = HomeResources.drawable.shortcut_esalary,
                        tintIconWithDefaultColor = true
                    )
                )
            }
            if (features.isEnabled(FeatureFlag.SAVINGS_LIN_LINK)) {
                add(
                    QuickAction(
                        type = QuickActionType.INSURANCE_SAVINGS,
                        stringResource = R.string.Savings_Open_LIN_Button,
                        drawableResource = SavingsResources.drawable.savings_lin_icon,
                        tintIconWithDefaultColor = true
                    )
                )
            }
            if (features.isEnabled(FeatureFlag.CYDALIA_BOOST)) {
                add(
                    QuickAction(
                        type = QuickActionType.CYDALIA_BOOST,
                        stringResource = R.string.Cydalia_Boost_link,
                        drawableResource = HomeResources.drawable.shortcut_boost_pension,
                        tintIconWithDefaultColor = false,
                    )
                )
            }
            if (features.isEnabled(FeatureFlag.SAVINGS_NLP_LINK_SHORTCUT)) {
                add(
                    QuickAction(
                        type = QuickActionType.PERSONDIALOGEN,
                        stringResource = R.string.Persondialogen_link,
                        drawableResource = SavingsResources.drawable.savings_nlp_no_icon,
                        tintIconWithDefaultColor = true
                    )
                )
            }
            if (features.isEnabled(FeatureFlag.SAVINGS_MONTHLY_SAVINGS_QUICK_ACTION)) {
                add(
                    QuickAction(
                        type = QuickActionType.MONTHLY_SAVINGS,
                        stringResource = R.string.Savings_Monthly_Savings,
                        drawableResource = HomeResources.drawable.quick_action_monthly_savings,
                        tintIconWithDefaultColor = false,
                    )
                )
            }
        }

        // Three filters run in turn: the name must appear in the country's default menu, the
        // permission check must pass, and CYDALIA_INVESTOR is dropped while the market overview
        // flag puts MARKET_OVERVIEW in its place.
        val filtered = all.toMutableList().filter { it.type.name in payments }.filter { quickAction ->
            QuickActionPermissions.isQuickActionAllowed(quickAction.type, variant, userAuthorisationPermissions)
        }.filter { quickAction ->
            if (features.isEnabled(FeatureFlag.SAVINGS_MARKET_OVERVIEW_QUICK_ACTION)) {
                quickAction.type != QuickActionType.CYDALIA_INVESTOR
            } else {
                true
            }
        }
        val defaultPreferences = payments
        // Maps each default-menu name to its position; if a name appears twice, associate keeps
        // the later index.
        val defaultOrder = defaultPreferences.withIndex().associate { it.value to it.index }
        // Puts the built-in actions in default-menu order first, so ties in the final sort keep
        // this order.
        val sortedFiltered = filtered.sortedWith(ActionOrderComparator(LinkedHashMap(defaultOrder)))
        // An absent or empty saved list falls back to the default menu.
        val savedPreferences = savedQuickActions?.takeIf { it.isNotEmpty() } ?: defaultPreferences
        val displayedIds = savedPreferences
        // Payment actions precede the built-in ones here, which decides their relative place
        // wherever the final sort sees equal keys.
        val allActions = paymentQuickActions + sortedFiltered
        // Actions whose names the saved list lacks are appended after it, so new actions show at
        // the end. For example, saved [SEARCH, LOGOUT] with actions SEARCH, LOGOUT and MY_MESSAGES
        // gives SEARCH 0, LOGOUT 1, MY_MESSAGES 2. When the saved list is at least as long as the
        // action list, nothing is appended, and any unsaved action keeps a null key and sorts
        // first.
        val removedActions = if (allActions.size > savedPreferences.size) {
            allActions.filter { action ->
                !savedPreferences.contains(action.type.name)
            }.map { action ->
                action.type.name
            }
        } else {
            listOf()
        }
        // Saved names that match no current action still take an index but place nothing.
        val displayOrder = (displayedIds + removedActions).withIndex().associate { it.value to it.index }
        // The stable sort returns every payment and built-in action. The saved order never drops
        // an action, it only repositions it.
        return allActions.sortedWith(ActionOrderComparator(LinkedHashMap(displayOrder)))
    }
}
