/*
 * Builds the ordered list of home-screen section groups from the current widgets and the
 * presenter's state, as an RxJava mapping step. The widgets are grouped by picker option, then
 * walked in the cached product order or a default one, and each product type becomes at most one
 * group whose content comes from the presenter's resolve helpers. Account and loan groups also
 * hand their sectioned-content map to the presenter's loan-application fetch, which for loans may
 * run on a new coroutine scope. The input Boolean pair passes through untouched beside the widgets
 * and groups.
 */
package accounts.widget

import app.bank.logo.ProductHelpers
import app.factories.NumberFormats
import app.home.content.HomeScreenGroupData
import app.home.content.OverviewData
import app.home.content.ProductType
import app.home.ui.CardIavHomeFragment
import app.personalization.SettingsEntry.WidgetType
import app.remoteconfig.RemoteConfigKey
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.tink.util.isTinkAvailable
import nb.common.config.FeatureFlag
import nb.features.home.view.HomeScreenEditView
import faq.model.common.uitoolkit.R as UiToolkitR

class HomeSectionsBuilder(
    private val widgets: List<HomeScreenEditView>?,
    private val viewModel: HomePresenter
) :
    Function<Pair<Boolean, Boolean>, Triple<List<HomeScreenEditView>, List<HomeScreenGroupData>, Pair<Boolean, Boolean>>> {

    override fun apply(o: Pair<Boolean, Boolean>): Triple<List<HomeScreenEditView>, List<HomeScreenGroupData>, Pair<Boolean, Boolean>> {
        val bannerInfo = o
        // Throws NullPointerException when no widget list was given; below this line widgets is
        // smart-cast to non-null.
        widgets!!

        val groups = mutableListOf<HomeScreenGroupData>()
        // Keyed by each widget's picker option; a type with no widgets has no key, so lookups
        // below give null, which PAYMENTS uses to skip its group and the other branches turn into
        // empty lists or pass on.
        val farmShareEntropy = widgets.groupBy { it.pickerOptions }
        // True only when there are no widgets and no cached order: empty widgets with productOrder
        // null gives true, but empty widgets with productOrder [LOANS] gives false. It goes to
        // every resolve helper except the quick-actions one.
        val loading = widgets.isEmpty() && viewModel.productOrder.isNullOrEmpty()

        // Without cached sections the default order is used
        val priorities = viewModel.productOrder?.takeIf { it.isNotEmpty() } ?: listOf(
            ProductType.QUICK_ACTIONS,
            ProductType.PAYMENTS,
            ProductType.ACCOUNTS_CARDS,
            ProductType.INVESTMENTS_SAVINGS,
            ProductType.LOANS,
            if (viewModel.variant.marketIndex() == 0 && viewModel.variant.flavor() == 0 &&
                viewModel.remoteConfigs.isEnabled(RemoteConfigKey.DENMARK_SHOW_TOPDK_INSURANCES)
            ) ProductType.SELNOVIK_INSURANCE else ProductType.INSURANCE
        )
        // Group order follows priorities exactly; a type listed twice yields two groups, and a
        // type without a branch falls to else and adds nothing.
        priorities.forEach { productType ->
            when (productType) {
                // Added even with no quick-action widgets, in which case resolveItems receives
                // null; its flag is fixed to true rather than loading.
                ProductType.QUICK_ACTIONS ->
                    groups.add(
                        HomeScreenGroupData(
                            widgetGroupType = ProductType.QUICK_ACTIONS,
                            primaryContent = viewModel.resolveItems(
                                farmShareEntropy[WidgetType.QUICK_ACTIONS],
                                WidgetType.QUICK_ACTIONS,
                                true
                            )
                        )
                    )

                ProductType.PAYMENTS ->
                    farmShareEntropy[WidgetType.PAYMENTS_ENTRY_POINT]
                        ?.let { content ->
                            groups.add(
                                HomeScreenGroupData(
                                    widgetGroupType = ProductType.PAYMENTS,
                                    primaryContent = content
                                )
                            )
                        }

                ProductType.ACCOUNTS_CARDS -> {
                    // Accounts come before cards, the comparator then reorders them, and
                    // distinctBy keeps the first widget per title, so the sort decides which of
                    // two same-titled widgets survives.
                    val accountsAndCards = (farmShareEntropy[WidgetType.PRODUCT_ACCOUNT].orEmpty() +
                        farmShareEntropy[WidgetType.PRODUCT_CARD].orEmpty())
                        .sortedWith(CountComparator(0))
                        .distinctBy { it.title }
                    val accountsGroup = HomeScreenGroupData(
                        widgetGroupType = ProductType.ACCOUNTS_CARDS,
                        sectionedContent = LinkedHashMap(),
                        title = viewModel.stringProvider?.getString(ProductType.ACCOUNTS_CARDS.getTitleResId()),
                        subtitle = viewModel.balanceTotals.takeIf { it.size == 1 }?.run {
                            ("" + viewModel.stringProvider?.getString(UiToolkitR.string.Finances_AvailableInBankAccounts) + " " + NumberFormats.formatWithSymbol(
                                null,
                                this[0].first
                            ))
                        },
                        footer = viewModel.stringProvider?.getString(UiToolkitR.string.MoneyTab_Show_Accounts),
                        primaryContent = viewModel.resolveAccountItems(accountsAndCards, WidgetType.PRODUCT_ACCOUNT, loading),
                        additionalContent = if (
                            viewModel.features.isEnabled(FeatureFlag.GOOGLE_PAY_IAV) &&
                            viewModel.features.isEnabled(FeatureFlag.GOOGLE_PAY_IAV) &&
                            viewModel.features.isEnabled(FeatureFlag.GOOGLE_PAY_IAV_WIDGET)
                        ) CardIavHomeFragment() else null,
                        shouldUseWidgetGroupCollapsedDefaultState = viewModel.personalizationOff
                    )
                    // The fetch runs only with accounts or cards present and Tink available, yet
                    // the group is added either way; the instance given to the fetch is the one
                    // added to groups.
                    if (accountsAndCards.isNotEmpty() &&
                        isTinkAvailable(viewModel.features, viewModel.userAuthorisationPermissions)
                    ) {
                        viewModel.fetchLoanApplications(
                            accountsGroup.sectionedContent,
                            accountsAndCards,
                            accountsGroup,
                            // Nothing follows the other banks' accounts here; the loans group
                            // starts its loan applications at this point instead.
                            {},
                        )
                    }
                    groups.add(accountsGroup)
                }

                ProductType.LOANS -> {
                    val loansItems = farmShareEntropy[WidgetType.PRODUCT_LOAN].orEmpty()
                    val loansGroup = HomeScreenGroupData(
                        ProductType.LOANS,
                        sectionedContent = LinkedHashMap(),
                        title = viewModel.stringProvider?.getString(ProductType.LOANS.getTitleResId()),
                        footer = viewModel.stringProvider?.getString(UiToolkitR.string.MoneyTab_Show_Loans),
                        primaryContent = viewModel.resolveAccountItems(loansItems, WidgetType.PRODUCT_LOAN, loading),
                        shouldUseWidgetGroupCollapsedDefaultState = viewModel.personalizationOff
                    )
                    val sectionedContent = loansGroup.sectionedContent
                    // With loans present and the secondary Tink check passing, the fetch gets
                    // LaunchLoadAction as its follow-up; otherwise a suspend overload runs on a
                    // new main-dispatcher scope.
                    if (loansItems.isNotEmpty() &&
                        ProductHelpers.isTinkSecondaryEnabled(viewModel.features, viewModel.userAuthorisationPermissions, viewModel.variant)
                    ) {
                        viewModel.fetchLoanApplications(
                            sectionedContent,
                            loansItems,
                            loansGroup,
                            LaunchLoadAction(viewModel, sectionedContent, loansGroup)
                        )
                    } else {
                        val loansScope = CoroutineScope(viewModel.mainDispatcher)
                        // Stored on the presenter, replacing its previous reference, so the scope
                        // stays reachable after this method returns.
                        viewModel.loansScope = loansScope
                        loansScope.launch {
                            viewModel.fetchLoanApplications(viewModel, loansGroup, sectionedContent as MutableMap<OverviewData, List<HomeScreenEditView>>)
                        }
                    }
                    groups.add(loansGroup)
                }

                ProductType.INSURANCE ->
                    groups.add(
                        HomeScreenGroupData(
                            ProductType.INSURANCE,
                            primaryContent = viewModel.resolveItems(farmShareEntropy[WidgetType.INSURANCE], WidgetType.INSURANCE, loading),
                            title = viewModel.stringProvider?.getString(UiToolkitR.string.MoneyTab_Insurance_Error_Title),
                            footer = viewModel.stringProvider?.getString(UiToolkitR.string.MoneyTab_ShowOverview)
                        )
                    )

                // Only the accounts, loans and investments groups pass personalizationOff for the
                // collapsed default state.
                ProductType.INVESTMENTS_SAVINGS ->
                    groups.add(
                        HomeScreenGroupData(
                            ProductType.INVESTMENTS_SAVINGS,
                            primaryContent = viewModel.resolveItems(farmShareEntropy[WidgetType.INVESTMENTS], WidgetType.INVESTMENTS, loading),
                            title = viewModel.stringProvider?.getString(UiToolkitR.string.MoneyTab_InvestmentsSavings_Widget_Header),
                            footer = viewModel.stringProvider?.getString(UiToolkitR.string.MoneyTab_ShowOverview),
                            shouldUseWidgetGroupCollapsedDefaultState = viewModel.personalizationOff
                        )
                    )

                ProductType.SELNOVIK_INSURANCE -> {
                    // Repeats the default-list condition because a cached productOrder can contain
                    // this type regardless of it; when the condition fails nothing is added.
                    if (viewModel.variant.marketIndex() == 0 && viewModel.variant.flavor() == 0 && viewModel.remoteConfigs.isEnabled(RemoteConfigKey.DENMARK_SHOW_TOPDK_INSURANCES))
                    groups.add(
                        HomeScreenGroupData(
                            ProductType.SELNOVIK_INSURANCE,
                            title = viewModel.stringProvider?.getString(ProductType.SELNOVIK_INSURANCE.getTitleResId())
                        )
                    )
                }

                else -> {}
            }
        }
        // The widgets returned are the input list itself, beside the built groups and the
        // untouched input pair.
        return Triple(widgets, groups, bannerInfo)
    }

}
