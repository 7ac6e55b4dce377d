package app.quickactions3

import app.common.coroutines.await
import app.di6.ProductLauncher
import app.flow2.ObservableFactory
import app.flow2.SearchOption
import app.flow2.SearchOptionWithAction
import app.quickactions.QuickActionType
import app.quickactions2.QuickActionsProvider
import app.ui6.ResourceStringProvider
import func.throwing.ThrowingPredicate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import nb.common.config.AppVariant
import nb.features.featurescommon.R
import savings.unsupported.DeeplinkNavigator

/**
 * Builds quick-action search results, dropping the types listed as exceptions.
 */
class QuickActionsSearch(
    private val variant: AppVariant,
    private val getQuickActionsFetcher: QuickActionsProvider,
    private val quickActionsLauncher: ProductLauncher,
    private val savingsLauncher: DeeplinkNavigator,
) : ObservableFactory {
    override fun create(searchPredicate: ThrowingPredicate<SearchOption>, stringProvider: ResourceStringProvider): Flow<@JvmSuppressWildcards List<SearchOptionWithAction>> {
        // The flow emits exactly one filtered list per collection.
        return flow {
            // Suspends until support for the investments view is known. Without support,
            // FIND_INVESTMENTS is excluded.
            val showFindInvestments = savingsLauncher.isSupported(DeeplinkNavigator.SavingsView.FIND_MY_INVESTMENTS).await()
            val quickActionExceptions = mutableListOf(
                    QuickActionType.MY_MESSAGES,
                    QuickActionType.ESALARY,
                    QuickActionType.LOGOUT,
                    QuickActionType.SEARCH,
                    QuickActionType.NOVA_CHAT,
            ).apply { if (!showFindInvestments) add(QuickActionType.FIND_INVESTMENTS) }
            // Only the types in quickActionExceptions are removed. Order follows the provider.
            val quickActionsFiltered = getQuickActionsFetcher.quickActions.filterNot { quickActionExceptions.contains(it.type) }
            val list = quickActionsFiltered.map {
                Triple(
                        it.type,
                        stringProvider.getString(it.stringResource).replace("\n", ""),
                        if (it.type == QuickActionType.FIND_INVESTMENTS) R.drawable.search_find_investments else it.drawableResource,
                ).let { (type, text, icon) ->
                    SearchOptionWithAction(
                            title = text,
                            icon = icon,
                            tintIconWithDefaultColor = if (type == QuickActionType.FIND_INVESTMENTS) true else it.tintIconWithDefaultColor,
                            // analytics names by position of the quick action type
                            analyticsText = when (type.ordinal) {
                                // Reordering the QuickActionType entries changes these names.
                                // Ordinals 5, 9, 11, 12 and 18 fall back to the type's
                                // analyticsAction.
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
                            payload = Attachment(this@QuickActionsSearch, it)
                    )
                }
            }
            // The predicate is applied after all options are built, so it can test the title and
            // analytics text.
            emit(list.filter { searchOption ->
                searchPredicate.test(searchOption)
            })
        }
    }
}
