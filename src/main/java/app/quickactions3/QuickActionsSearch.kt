/*
 * Turns the available quick actions into search options, returned as an i0_2 built from a block
 * that emits one list. The block first awaits whether the savings launcher supports the
 * find-my-investments view, then drops the quick action types that are not offered in search. Each
 * remaining action becomes a SearchOptionWithAction with a single-line localized title, an icon, a
 * tint flag, a tracking label and a launch action. Only options accepted by the supplied condition
 * are emitted.
 */
package app.quickactions3

import app.common.coroutines.await
import app.di6.ProductLauncher
import app.flow2.ObservableFactory
import options.SearchOption
import app.flow2.SearchOptionWithAction
import app.quickactions.QuickActionType
import app.quickactions2.QuickActionsProvider
import app.ui6.ResourceStringProvider
import j9.i0_2
import nb.common.config.AppVariant
import nb.features.featurescommon.R
import savings.unsupported.DeeplinkNavigator

class QuickActionsSearch(
    private val variant: AppVariant,
    private val getQuickActionsFetcher: QuickActionsProvider,
    private val quickActionsLauncher: ProductLauncher,
    private val savingsLauncher: DeeplinkNavigator,
) : ObservableFactory {
    override fun create(condition: I8.h_2<*>, stringProvider: ResourceStringProvider): i0_2<List<SearchOptionWithAction>> {
        @Suppress("UNCHECKED_CAST")
        val searchPredicate = condition as I8.h_2<SearchOption>
        return i0_2 {
            // Awaited before filtering because FIND_INVESTMENTS is excluded whenever that view is
            // not supported.
            val showFindInvestments = savingsLauncher.isSupported(DeeplinkNavigator.SavingsView.FIND_MY_INVESTMENTS).await()
            // Types that never appear as search options, whatever the predicate says.
            val quickActionExceptions = mutableListOf(
                    QuickActionType.MY_MESSAGES,
                    QuickActionType.ESALARY,
                    QuickActionType.LOGOUT,
                    QuickActionType.SEARCH,
                    QuickActionType.NOVA_CHAT,
            ).apply { if (!showFindInvestments) add(QuickActionType.FIND_INVESTMENTS) }
            val quickActionsFiltered = getQuickActionsFetcher.getQuickActions().filterNot { quickActionExceptions.contains(it.type) }
            val list = quickActionsFiltered.map {
                Triple(
                        it.type,
                        stringProvider.getString(it.stringResource).replace("\n", ""),
                        if (it.type == QuickActionType.FIND_INVESTMENTS) R.drawable.search_find_investments else it.drawableResource,
                ).let { (type, text, icon) ->
                    SearchOptionWithAction(
                            title = text,
                            iconResId = icon,
                            tintIcon = if (type == QuickActionType.FIND_INVESTMENTS) true else it.tintIconWithDefaultColor,
                            // analytics names by position of the quick action type
                            trackingLabel = when (type.ordinal) {
                                // The labels depend on enum order, so reordering QuickActionType
                                // changes them; ordinals not listed, such as 5, 9, 11, 12 and 18,
                                // fall back to analyticsAction.
                                0 -> "pay"
                                1, 2 -> "scan"
                                3 -> "own-transfer"
                                4 -> "swish"
                                6 -> "crossborder-pay"
                                7 -> "siirto"
                                8 -> "mobilepay"
                                10 -> "find-investments"
                                13 -> "insurance-savings"
                                14 -> "boost-pensions"
                                15 -> "currency-calculator"
                                16 -> "samplebank-investing"
                                17 -> "life-and-pension"
                                19 -> "market-overview"
                                else -> type.analyticsAction
                            },
                            // Choosing the option launches its quick action.
                            action = { activity, _, _, _ -> quickActionsLauncher.launch(activity, variant, type) }
                    )
                }
            }
            // The predicate sees the fully built options, so it can match on the final title; a
            // single list is emitted.
            emit(list.filter { searchOption ->
                searchPredicate.test(searchOption)
            })
        }
    }
}
