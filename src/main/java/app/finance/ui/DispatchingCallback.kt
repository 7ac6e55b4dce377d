/*
 * Routes each callback to one of several screen handlers, chosen by the integer given at
 * construction, and casts the shared target to the type that branch needs. The single-value method
 * handles kinds 0, 1, 4 and 6 and sends every other kind to the default-account branch. The
 * mapping method handles kind 5 and sends every other kind to the chat-navigation branch. The
 * two-argument method and the predicate ignore the kind, so the caller must pair each kind with a
 * matching target and value.
 */
package app.finance.ui

import I8.c_2
import I8.e_2
import I8.g_2
import I8.h_2
import accounts.widget.SortComparator
import accounts.widget.WidgetGroupPresenter
import account.defaults.DefaultAccountPresenter
import app.account2.AccountSelector
import app.account2.SubscriptionsEnvelope
import app.assistant.PaymentTabsProvider
import app.async2.OnboardingManager
import app.auth.login.LoginPresenter
import app.card.CardRules
import app.card.display.ConsentOutcome
import app.card2.Card
import app.mellenix.ui.ActionLambda
import expenses.IncomeViewModel
import app.flow2.ChatNavigationOption
import app.payments.accounts.DefaultProduct
import app.payments.accounts.ProductCategory
import app.product2.TinkProduct
import app.solo.migration.KycStatus
import app.support.HomeScreenPresenter
import app.transactionlist.ProductItem
import app.transactionlist.TinkHeaderItem
import Np.TransactionCategoryMapper
import credentials.Credential
import pfm.data.FinancialSummary
import pfm.data.PfmCategoryViewData
import provider.ProviderDetails
import java.math.BigDecimal
import java.util.Objects
import java.util.concurrent.TimeUnit

// Callback shared by several screens; [kind] selects what each call does.
class DispatchingCallback(
    tag: Int,
    target: Any?
) : e_2<Any?>, c_2<Any?, Any?, Any?>, g_2<Any?, Any?>, h_2<Any?> {
    /**
     * Set once in init and read only by accept and apply_2, so c and test behave the same for
     * every kind.
     */
    val kind: Int
    /**
     * Cast with as in each branch, so a target of the wrong type throws ClassCastException when
     * the callback fires, not at construction.
     */
    val target: Any?

    init {
        kind = tag
        this.target = target
    }

    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val envelope = value as SubscriptionsEnvelope
                val callback = target as ActionLambda
                // An empty list and a list with no chats subscription both end in false. The first
                // chats match wins: [other, chats(enabled=true), chats(enabled=false)] yields
                // true.
                if (!envelope.subscriptions.isEmpty()) {
                    for (subscription in envelope.subscriptions) {
                        if (AccountSelector.CHATS == subscription.findChats()) {
                            callback.invoke(subscription.enabled)
                            return
                        }
                    }
                    callback.invoke(false)
                    return
                }
                callback.invoke(false)
            }

            1 -> {
                val pair = value as Pair<*, *>
                // Only the first element is read; a false first does nothing and the second
                // element is ignored.
                if (pair.first as Boolean) {
                    (target as HomeScreenPresenter).view.showMessageAction()
                }
            }

            4 -> {
                val kycStatus = value as KycStatus
                val presenter = target as LoginPresenter
                presenter.view.onKycStatusLoaded(kycStatus)
                // Cleared only after the view has the status, so the flag is still set while
                // onKycStatusLoaded runs.
                presenter.kycCheckInProgress = false
            }

            6 -> {
                // The legal-terms step (the Obderix agreement offer); with no result yet the flag
                // is dropped without error.
                val flag = value as Boolean
                (target as OnboardingManager).result?.showObderixAgreement = flag
            }

            else -> {
                val product = value as DefaultProduct
                val presenter = target as DefaultAccountPresenter
                // The cached accounts are dropped before the product is stored, and the view is
                // told only after selectedAccount is set.
                presenter.productService.clearCache(ProductCategory.ACCOUNT)
                presenter.selectedAccount = product
                presenter.view.showDefaultChanged()
            }
        }
    }

    override fun apply_2(value: Any?): Any? {
        when (kind) {
            5 -> {
                val accounts = value as Collection<FinancialSummary>
                // singleOrNull gives null when no summary matches or several do. If both a
                // primary-category and a category count summary are present, the count becomes
                // null.
                val expensesByCount = accounts.singleOrNull { summary ->
                    summary.type == "expenses-by-primary-category/by-count" || summary.type == "expenses-by-category/by-count"
                }
                val transactionCategory = accounts.singleOrNull { summary ->
                    summary.type == "expenses-by-primary-category" || summary.type == "expenses-by-category"
                }
                val incomeViewModel = (target as IncomeViewModel)

                // The category is found by comparing each name with the amount summary's
                // description. With no account or no match, name and code stay null and the mapper
                // calls get a null code.
                val transactionCategoryFromPresenter = incomeViewModel.account?.transactionCategories
                    ?.firstOrNull { it.name == transactionCategory?.description }
                // A missing or ambiguous amount falls back to zero, while the count stays null
                // rather than zero.
                val expenseAmount = transactionCategory?.value ?: BigDecimal.ZERO
                val expenseCount = expensesByCount?.value?.toInt()
                return PfmCategoryViewData(
                    amount = expenseAmount,
                    transactionCount = expenseCount,
                    categoryName = transactionCategoryFromPresenter?.name,
                    categoryCode = transactionCategoryFromPresenter?.code,
                    categoryIcon = TransactionCategoryMapper.getCategoryIcon(
                        transactionCategoryFromPresenter?.code
                    ),
                    categoryColor = TransactionCategoryMapper.getCategoryColor(
                        transactionCategoryFromPresenter?.code
                    )
                )
            }

            else -> {
                val option = value as ChatNavigationOption
                val tabsProvider = target as PaymentTabsProvider
                val screen = option.navigationParameters.callType
                // Restricted screens never reach the availability check: variant type 0 uses
                // N8.h_2.a, and any other variant fails with "Not available".
                val completable = if (tabsProvider.restrictedScreens.contains(screen)) {
                    if (tabsProvider.variant.variantType() == 0) {
                        N8.h_2.a
                    } else {
                        N8.i_2(Exception("Not available"))
                    }
                } else {
                    tabsProvider.screenAvailability.check(screen, null, null)
                }
                val unit = TimeUnit.MILLISECONDS
                val scheduler = c9.a_2.a
                Objects.requireNonNull(unit, "unit is null")
                Objects.requireNonNull(scheduler, "scheduler is null")
                // Waits 1000 ms on c9.a_2.a before completing, so a successful check is reported
                // one second later.
                val delayed = completable.delay(1000L, unit, scheduler)
                // Completion becomes true and any error, including "Not available", becomes false,
                // so the caller gets a pair rather than an error.
                return delayed.toSingleDefault(true)
                    .onErrorReturnItem(false)
                    // Pairs the option with its availability (as ModeCallbackHandler mode 5 does).
                    .map { available -> option to available }
            }
        }
    }

    override fun c(first: Any?, second: Any?): Any? {
        // Each inner list is one group of provider and credential pairs, and grouped maps
        // credential IDs to their product collections.
        val widgetHostAccountsList = first as List<List<Pair<ProviderDetails, Credential?>>>
        val grouped = second as Map<*, *>
        val presenter = target as WidgetGroupPresenter
        val steps = ArrayList<Any>()

        for (bankPocketCredentials in widgetHostAccountsList) {
            // Pairs without a credential are dropped before any lookup.
            val credentials = bankPocketCredentials.mapNotNull { (provider, credential) ->
                if (credential != null) Pair(provider, credential) else null
            }
            // Reset for each group, so a group gets at most one header, named after the first
            // provider whose credential has products. Later providers in that group add rows under
            // that header but carry their own bankName.
            var bankPocket = true
            for ((provider, credential) in credentials) {
                val products = grouped[credential.id] as Collection<TinkProduct>?
                if (products == null || products.isEmpty()) {
                    continue
                }
                // For example, the group [(P1, null), (P2, two products), (P3, one product)]
                // yields header P2 and then three rows.
                if (bankPocket) {
                    steps.add(TinkHeaderItem(provider.displayName))
                    bankPocket = false
                }

                // Rows follow SortComparator(0, presenter) order; selection and position come from
                // the presenter.
                products.sortedWith(SortComparator(0, presenter)).map { product ->
                    steps.add(
                        ProductItem(
                            product,
                            true,
                            bankName = provider.displayName,
                            isSelected = presenter.matchesPendingWidget(product),
                            order = presenter.findWidgetPosition(product),
                            isLastProductInGroup = null
                        )
                    )
                }
            }
        }
        // Headers and product rows are interleaved in one flat list, and an empty input or no
        // products gives an empty list.
        return steps
    }

    override fun test(value: Any?): Boolean {
        val melleNixCard = value as Card
        // Any result from CardRules.canRenew other than true counts as false.
        if (CardRules.canRenew(
                (target as ConsentOutcome).config,
                melleNixCard
            ) == true
        ) {
            return true
        }
        return false
    }
}
