/*
 * Builds the savings overview content. showOverview turns the visible own accounts and the
 * filtered other-bank products into an ordered list of header and row items and hands it to the
 * attached view, or asks for the empty state when nothing results. Own accounts are grouped as
 * joint, eligible, then frozen, each under a header. Other banks follow under one header, and
 * behind a feature flag a counter row comes last. The string resolver must be set before building
 * for titles to resolve; detach clears subscriptions before the base class detaches.
 */
package app.savings.overview

import accounts.widget.AbstractScreenBase
import app.common.features.FeatureFlags
import app.factories.formatOrDefault
import app.factories.formatWithSymbolOrDefault
import app.home.counter.ProductCounterViewHolder.HomeScreenProductCounterItem as ProductCounterItem
import app.investments2.SavingsMoneyTabView
import app.personalization.SettingsEntry
import app.personalization2.PersonalizationSettingsSource
import app.portfolio2.Portfolio
import app.products.ProductDisplay
import provider.ProviderDetails
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.savings.model.SavingsTinkProduct
import app.serialization.AccountDetails
import app.serialization.SavingsAccountV2
import app.serialization.SavingsAccountsHelpers
import app.serialization.VisibleSavingsAccounts
import app.ui6.ResourceStringProvider
import app.product2.TinkDataHolder
import savings.api.SavingsRepository
import app.consent11.ConsentStatusProvider
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import java.math.BigDecimal
import savings.model.SavingsDestination
import savings.model.SavingsFreeCustodyItem
import savings.model.SavingsHeaderItem
import savings.model.SavingsMoneyTabAction.GoToAccountDetails
import savings.model.SavingsMoneyTabAction.GoToTinkProductDetails
import savings.model.SavingsOtherBank
import savings.model.SavingsPensionListItem

class SavingsOverviewPresenter(
    val savingsService: SavingsRepository,
    val featureManager: FeatureFlags,
    val variant: AppVariant,
    val tinkManager: ConsentStatusProvider,
    val enabledPersonalization: Boolean,
    val personalizationSettingsService: PersonalizationSettingsSource
) : AbstractScreenBase<SavingsMoneyTabView>() {

    /**
     * Section and total labels are read through this when it is set; when it is null, headers
     * receive null titles.
     */
    var stringResolver: ResourceStringProvider? = null

    /** The screen name its load errors are logged under. */
    val screenName = "savings_overview"

    /** Set where the overview is shown inside another screen that shows its own error dialogs: then only the inline errors appear. */
    var suppressDialogs = false
    private val widgetType = SettingsEntry.WidgetType.INVESTMENTS
    /**
     * Cleared on detach, which disposes everything added so far while leaving the container usable
     * for a later attach.
     */
    val subscriptions = CompositeDisposable()

    override fun detach() {
        subscriptions.clear()
        super.detach()
    }

    fun showOverview(
        accountDetails: VisibleSavingsAccounts?,
        tinkOtherBanks: List<TinkDataHolder>,
        displayWarningOverlay: Boolean,
        showFidorBanners: Boolean,
        totalAccounts: Int
    ) {
        // A total label appears only when the receiver is visible. It adds the current balance and
        // the available balance, each taken as zero when missing, so 100 and 50 give the label
        // followed by 150 formatted; if formatting fails, a formatted zero is used.
        val totalValue =
            if (accountDetails?.savingsAccountsReceiver?.isVisible() == true) {
                val string = stringResolver?.getString(R.string.Savings_Landing_Page_Total_Value)
                val currentBalance = SavingsAccountsHelpers.getCurrentBalanceOrZero(accountDetails)
                val availableBalanceOrZero = SavingsAccountsHelpers.getAvailableBalanceOrZero(accountDetails)
                val totalBalance = currentBalance + availableBalanceOrZero
                val defaultValue = BigDecimal.ZERO.formatOrDefault()
                val formatOrDefault = totalBalance.formatOrDefault(null, defaultValue)
                "$string $formatOrDefault"
            } else {
                ""
            }
        // The banner flag chooses between the standard and the native-landing destination for both
        // the empty and the content view.
        val savingsDestination = if (showFidorBanners) SavingsDestination.SAVINGS_MWA else SavingsDestination.SAVINGS_MWA_NATIVE_LANDING
        val listToDisplay = ArrayList<Any>()
        accountDetails?.let { savingsAccountDetails ->
            val free = mutableListOf<AccountDetails>()
            val pension = mutableListOf<AccountDetails>()
            val poa = mutableListOf<AccountDetails>()
            val visibleSavingsAccounts = savingsAccountDetails.savingsAccountsReceiver.getHolds()
            // Widget ids are walked in order and each finds the first hold whose id equals it
            // either directly or as its sha256Hex. Ids with no match are dropped, so the display
            // follows the widget order and not the receiver order.
            val accounts = savingsAccountDetails.visibleAccountsId.mapNotNull { accountId ->
                visibleSavingsAccounts.find { account ->
                    ProductDisplay.sha256Hex(account.id) == accountId || account.id == accountId
                }
            }
            // The first matching rule wins: a joint account goes to the first group even if it is
            // also eligible. Frozen accounts are grouped only when the variant code is not 3, and
            // accounts matching no rule are not shown.
            accounts.forEach { accountDetails ->
                when {
                    accountDetails.isJoint -> free.add(accountDetails)
                    accountDetails.isEligible == true -> pension.add(accountDetails)
                    variant.code != 3 && accountDetails.isFrozen -> poa.add(accountDetails)
                    else -> Unit
                }
            }
            // The header totals come from the helpers over all account details, not just from the
            // joint accounts listed below it.
            if (free.isNotEmpty()) {
                val title = stringResolver?.getString(R.string.Savings_Investment_Accounts_Title)
                val totalBalance = SavingsAccountsHelpers.getCurrentBalanceOrZero(savingsAccountDetails)
                val savingsAccountsCurrent = savingsAccountDetails.getCurrentBalance()?.getAvailableAmount() ?: BigDecimal.ZERO
                listToDisplay += SavingsHeaderItem(title, totalBalance, savingsAccountsCurrent)
                free.forEach { free1 ->
                    val name = free1.title
                    val currentBalance = free1.balance ?: BigDecimal.ZERO
                    val availableBalance = free1.availableBalance
                    val iban = free1.iban
                    val currency = (free1 as? SavingsAccountV2)?.accountCurrency
                    // Each row's action is null for closed accounts. Otherwise it carries whether
                    // no unconfirmed agreement exists across all account details, not only this
                    // account.
                    val savingsState = buildAccountDetails(free1, SavingsAccountsHelpers.hasNoUnconfirmedAgreement(savingsAccountDetails))
                    listToDisplay += SavingsFreeCustodyItem(name, iban, currentBalance, availableBalance, currency, savingsState)
                }
            }
            if (pension.isNotEmpty()) {
                val stringOrDefault = stringResolver?.getString(R.string.Savings_Pension_Accounts_Title)
                val availableBalanceOrZero = SavingsAccountsHelpers.getAvailableBalanceOrZero(savingsAccountDetails)
                listToDisplay += SavingsHeaderItem(stringOrDefault, availableBalanceOrZero)
                pension.forEach { pension1: AccountDetails ->
                    val productName = pension1.title
                    val currentBalance = pension1.balance ?: BigDecimal.ZERO
                    val iban = pension1.iban
                    val savingsAccountDetails = buildAccountDetails(pension1, SavingsAccountsHelpers.hasNoUnconfirmedAgreement(savingsAccountDetails))
                    listToDisplay += SavingsPensionListItem(productName, currentBalance, iban, savingsAccountDetails)
                }
            }
            if (poa.isNotEmpty()) {
                val stringOrDefault = stringResolver?.getString(R.string.Savings_Widget_MoneyTab_POA_Accounts)
                listToDisplay += SavingsHeaderItem(stringOrDefault)
                // Frozen accounts flagged hidden are shown as free-custody rows with available
                // balance and currency; the others are shown as pension-style rows with balance
                // only.
                poa.forEach { poa1: AccountDetails ->
                    if (poa1.isHidden == true) {
                        val name = poa1.title
                        val balance = poa1.balance ?: BigDecimal.ZERO
                        val availableBalance = poa1.availableBalance
                        val iban = poa1.iban
                        val currency = (poa1 as? SavingsAccountV2)?.accountCurrency
                        val savingsAccountDetails = buildAccountDetails(poa1, SavingsAccountsHelpers.hasNoUnconfirmedAgreement(savingsAccountDetails))
                        listToDisplay += SavingsFreeCustodyItem(name, iban, balance, availableBalance, currency, savingsAccountDetails)
                    } else {
                        val productName = poa1.title
                        val balance = poa1.balance ?: BigDecimal.ZERO
                        val iban = poa1.iban
                        val savingsAccountDetails = buildAccountDetails(poa1, SavingsAccountsHelpers.hasNoUnconfirmedAgreement(savingsAccountDetails))
                        listToDisplay += SavingsPensionListItem(productName, balance, iban, savingsAccountDetails)
                    }
                }
            }
        }
        // Each bank with productsWithItems adds its provider details followed by one row per
        // entry. Profit is the portfolio's totalProfit, or null when the value is not a Portfolio.
        // Banks whose map is null add nothing, and takeIf turns an all-empty result into null so
        // that no header is added.
        val otherTinkBanks = tinkOtherBanks.flatMap { inputForOtherTinkBanks: TinkDataHolder ->
            val providerDetails = inputForOtherTinkBanks.provider
            val listWithItems = inputForOtherTinkBanks.productsWithItems
            if (listWithItems == null) {
                emptyList<ProviderDetails>()
            } else {
                val details = listWithItems.entries
                    .map {
                        val product = it.key
                        val portfolio = it.value as? Portfolio
                        val profit = portfolio?.totalProfit
                        SavingsOtherBank(savingsTinkProduct = SavingsTinkProduct(product, profit, isLastItem = false), savingsMoneyTabAction = GoToTinkProductDetails(product))
                    }
                listOf(providerDetails) + details
            }
        }.takeIf { it.isNotEmpty() }
        otherTinkBanks?.let { other: List<Any> ->
            val stringOrDefault = stringResolver?.getString(R.string.Savings_Widget_MoneyTab_Other_Banks)
            listToDisplay.add(SavingsHeaderItem(stringOrDefault))
            listToDisplay.addAll(other)
        }
        // An empty list ends here with the empty state, so no counter row is added.
        if (listToDisplay.isEmpty()) {
            view().showEmpty(displayWarningOverlay, savingsDestination)
            return
        }
        // Only row items are counted, not headers or provider details. For example, 2 free-custody
        // rows, 1 pension row and one bank with 2 products count 5, shown against totalAccounts.
        if (featureManager.isEnabled(FeatureFlag.OVERVIEW_ENHANCED_WIDGETS)) {
            var widgetCount = 0
            listToDisplay.forEach {
                when (it) {
                    is SavingsFreeCustodyItem,
                    is SavingsPensionListItem,
                    is SavingsOtherBank -> widgetCount += 1
                }
            }
            val counterTitle = R.string.MoneyTab_Investments_Widget_Counter
            listToDisplay.add(ProductCounterItem(widgetCount, totalAccounts, counterTitle))
        }
        view().showContent(listToDisplay, displayWarningOverlay, savingsDestination, totalValue)
    }

    companion object {
        @JvmStatic
        fun buildAccountDetails(account: AccountDetails, visible: Boolean): GoToAccountDetails? {
            return if (account.isClosed) {
                null
            } else {
                GoToAccountDetails(account, visible)
            }
        }
    }
}
