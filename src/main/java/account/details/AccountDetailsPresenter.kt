/*
 * Turns a loaded deposit account into the ordered list of rows that an account-details screen
 * shows. The account arrives through accountDetailsResponseObtained and is stored in product.
 * buildItems then reads it through getProduct, builds section headers, copyable number rows,
 * label/value rows and balance rows, and passes the whole list to the view's showAccountList in
 * one call. Which sections appear depends on two feature flags, the variant's country code, its
 * state check, and which optional account fields are set. Both stringProvider and product must be
 * set before buildItems runs; a failed load goes to errorHandler instead.
 */
package account.details

import G8.a_2
import presenter.BasePresenter
import accounts.listeners.AccountDetailsView
import adapter.BankHeaderItem
import adapter.ItemException
import api2.SessionRepository
import app.account.DataSource
import app.analytics2.Analytics
import app.common.features.FeatureFlags
import app.deposit.Account
import app.deposit.InterestDetail
import app.di.modules2.TransactionSearchRules
import app.factories.NumberFormats
import app.factories.formatPercentOrDash
import app.factories.formatWithSymbolOrDefault
import app.payments.accounts.AccountParty
import app.payments.accounts.ProductSubCategory
import app.products.CurrencyUtils
import app.product.ProductService
import app.transactions.ui.CopyableRow
import app.transactions.ui.DividerItem
import app.transactions.ui.LabelBalanceItem
import app.transactions.ui.NoticeItem
import app.ui.accounts.InfoAlert
import app.ui.accounts.ProductInfoItem
import app.ui6.ResourceStringProvider
import app.ui6.StringProvider
import app.util2.AppUtils
import app.crossborder.model.AccountNumberType
import accountformat.AccountNumberFormatter
import exchangerate.ExchangeRate
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import nb.features.products_common.R as ProductsCommonResources
import com.cydalia.ncc.R as NccResources
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * features turns on the overdraft warning and hides the interval-based interest rows.
 * variant.country chooses the account-number rows, the temporary-overdraft section and the
 * home-currency balance path.
 */
class AccountDetailsPresenter(
    private val features: FeatureFlags,
    val variant: AppVariant,
    val productService: ProductService,
    val exchangeRateService: SessionRepository,
    internal val accountService: DataSource
): BasePresenter<AccountDetailsView>() {

    /**
     * Stays null until accountDetailsResponseObtained stores an account; every read in buildItems
     * goes through getProduct, which throws while it is null.
     */
    @JvmField
    var product: Account? = null
    /**
     * Used only on the balance path where hasForeignBalance is false; while it is null, no
     * home-currency balance or rate rows are built on that path.
     */
    var exchangeRate: ExchangeRate? = null

    var initialized: Boolean = false
    var refreshing: Boolean = false
    var expanded: Boolean = false
    var pendingMessage: String? = null

    /** True until the first account details arrive; only that first account starts the card and rate loads. */
    var firstLoad: Boolean = true

    /** The id of the account whose details are shown (the screen's "account_id" argument). */
    var accountId: String? = null

    internal val subscriptions = a_2()

    lateinit var stringProvider: ResourceStringProvider

    /**
     * Its entries are appended unchanged as the last section, under a linked-cards header, only if
     * the list is non-empty when buildItems runs.
     */
    val linkedCards = ArrayList<Any>()

    override fun destroy() {
        subscriptions.e()
    }
    /**
     * requireNotNull throws IllegalArgumentException while product is null, so nothing that calls
     * this may run before the details arrive.
     */
    fun getProduct(): Account = requireNotNull(product)

    /** The account's details arrived: they become the product, and its items are built. */
    fun accountDetailsResponseObtained(account: Account) {
        product = account
        buildItems()
    }

    /** The details could not be loaded: the view shows the error, and the failure is logged. */
    fun errorHandler(error: Throwable) {
        // Only error.message reaches the view, and it may be null.
        getView().showErrorMessage(error.message)
        Analytics.logException(error, "accounts_error", "failed to get account details", null)
    }

    /**
     * Reading the lateinit stringProvider before it is assigned throws
     * UninitializedPropertyAccessException, and buildItems reads it for its copy labels.
     */
    fun getStringProvider(): StringProvider = stringProvider

    /**
     * No exchange rate is fetched when the account already carries its balance in the home
     * currency: the rate then follows from the two balances (see [hasForeignBalance]).
     */
    fun shouldSkipExchangeRate(): Boolean = hasForeignBalance()

    /**
     * This is true only for country 0, when the home-currency balance is present and non-zero, the
     * balance is non-zero, and homeCurrency matches the variant's currency. The non-zero checks
     * protect the division in buildItems. The balance!! means a null balance throws once the
     * earlier checks pass.
     */
    private fun hasForeignBalance(): Boolean {
        return variant.country == 0
                && getProduct().balanceInHomeCurrency != null
                && getProduct().balanceInHomeCurrency?.compareTo(BigDecimal.ZERO) != 0
                && getProduct().balance!!.compareTo(BigDecimal.ZERO) != 0
                && getProduct().homeCurrency != null
                && getProduct().homeCurrency == CurrencyUtils.currencyFor(variant)
    }

    /**
     * Each call starts from an empty list, appends every section in a fixed order (warning,
     * TorriRex sections, account information, overdraft, interest, balances, owners, cards), and
     * shows the result once at the end.
     */
    fun buildItems() {
        // If either refreshing or initialized is set, the call returns without building or showing
        // anything.
        if (refreshing || initialized) return

        val items = arrayListOf<Any>()

        // With the flag on, the alert is added only for a strictly negative netBalance. For
        // example, -0.01 shows it, but zero does not.
        if (features.isEnabled(FeatureFlag.OVERDRAFT_WARNING)) {
            val alert: InfoAlert? =
                if(getProduct().netBalance < BigDecimal.ZERO) {
                    InfoAlert(
                        InfoAlert.Type.FLEXI_DEPOSIT,
                        R.string.Overdraft_Warning_Info,
                        R.drawable.uitk_alert
                    )
                } else null

            if (alert != null) {
                items += alert
            }
        }

        // TorriRex sections are built only when the variant's state check passes and the account
        // carries a torriRex object.
        if (AppUtils.run { variant.isStateActive() }) {
            getProduct().torriRex?.let { flexi ->

                val flexiInfo = ArrayList<Any>()

                val minNextPeriod = flexi.lowestAllowedBalanceInNextPeriod
                val maxNextPeriod = flexi.highestAllowedBalanceInNextPeriod

                // Both limits must be present; if either is null, the whole next-period section
                // and its header are left out.
                if (minNextPeriod != null && maxNextPeriod != null) {
                    val minNextPeriodTitle =
                        R.string.TorriRex_Lowest_Allowed_Balance_In_NextPeriod
                    val minNextPeriodText =
                        NumberFormats.formatWithUnit(2, null, minNextPeriod)
                    flexiInfo += ItemException(minNextPeriodText, minNextPeriodTitle, null)

                    val maxNextPeriodTitle =
                        R.string.TorriRex_Highest_Allowed_Balance_In_NextPeriod
                    val maxNextPeriodText =
                        NumberFormats.formatWithUnit(2, null, maxNextPeriod)
                    flexiInfo += ItemException(maxNextPeriodText, maxNextPeriodTitle, null)
                }

                if (flexiInfo.isNotEmpty()) {
                    items += BankHeaderItem(
                        R.string.TorriRex_Account_NextPeriod_Information_SectionTitle,
                        NccResources.attr.ncc_primaryBackground
                    )
                    items.addAll(flexiInfo)
                }

                // The same list is reused for the basic-information section, so the next-period
                // rows must be removed first, or they would appear twice.
                flexiInfo.clear()

                flexi.lowestBalance?.let {
                    flexiInfo += ItemException(
                        NumberFormats.formatWithUnit(2, null, it), R.string.TorriRex_Lowest_Balance, null
                    )
                }

                flexiInfo += ItemException(
                    flexi.originalAmount.formatWithSymbolOrDefault(),
                    R.string.TorriRex_Original_Amount,null
                )

                flexiInfo += ItemException(
                    NumberFormats.formatPercent(flexi.currentInterestRate),
                    R.string.TorriRex_Current_InterestRate,null
                )

                flexi.earningsBeforeTax?.let {
                    flexiInfo += ItemException(
                        it.formatWithSymbolOrDefault(), R.string.TorriRex_Earnings_BeforeTax,null
                    )
                }

                flexi.taxAmount?.let {
                    flexiInfo += ItemException(
                        it.formatWithSymbolOrDefault(), R.string.TorriRex_Tax_Amount,null
                    )
                }

                flexiInfo += ItemException(
                    DateFormatter.getInstance().formatDate(flexi.startDate, false),
                    R.string.G_StartDate,null
                )

                flexiInfo += ItemException(
                    DateFormatter.getInstance().formatDate(flexi.interestPaymentDate, false),
                    R.string.TorriRex_Interest_PaymentDate,null
                )

                // A null or empty settlement account leaves out the row; otherwise it is shown in
                // IBAN format.
                if (!flexi.settlementAccountNumber.isNullOrEmpty()) {
                    flexiInfo += ItemException(
                        AccountNumberFormatter.formatByType(AccountNumberType.IBAN, flexi.settlementAccountNumber),
                        R.string.G_Settlement_Account,null
                    )
                }

                flexiInfo += ItemException(
                    flexi.periodLength,
                    R.string.TorriRex_Period_Length,null
                )

                // The row's value is Enabled or Disabled, chosen by isAutoRenewalEnabled.
                flexiInfo += ItemException(
                    R.string.TorriRex_Auto_Renewal_Enabled,
                    if (flexi.isAutoRenewalEnabled)
                        R.string.G_Enabled
                    else
                        R.string.G_Disabled
                )

                flexiInfo += ItemException(
                    NumberFormats.formatWithSymbol(
                        null,
                        flexi.lowestAllowedBalance
                    ),
                    R.string.TorriRex_Lowest_Allowed_Balance,null
                )

                flexiInfo += ItemException(
                    NumberFormats.formatWithSymbol(
                        null,
                        flexi.highestAllowedBalance
                    ),
                    R.string.TorriRex_Highest_Allowed_Balance,null
                )

                if (flexiInfo.isNotEmpty()) {
                    items += BankHeaderItem(
                        R.string.TorriRex_Account_Basic_Information_SectionTitle,
                        NccResources.attr.ncc_primaryBackground
                    )
                    items.addAll(flexiInfo)
                }
            }
        }

        // This is read once here and used later to add a divider after the statement-form row.
        val isFlexi = getProduct().isFlexi

        items += BankHeaderItem(
            R.string.G_AccountInformation,
            NccResources.attr.ncc_primaryBackground
        )

        items += ProductInfoItem(R.string.G_AccountName, getProduct())

        // Country 1 shows only the IBAN row. Countries 0, 2 and 3 show the account number and then
        // the IBAN, each only when it is non-empty. Any other country code throws
        // IllegalArgumentException, so no list is shown at all.
        when (variant.country) {
            1 -> {
                if(getProduct().iban.isNotEmpty()) {
                    items += CopyableRow(
                        R.string.G_IBAN,
                        AccountNumberFormatter.formatByType(AccountNumberType.IBAN, getProduct().iban),
                        ProductsCommonResources.drawable.copy,
                        getStringProvider().getString(R.string.G_Copy),
                        CopyableRow.Type.SHAREABLE_IBAN_INFO
                    )
                }
            }

            0, 2, 3 -> {
                if (getProduct().accountNumber.isNotEmpty()) {
                    items += CopyableRow(
                        R.string.G_AccountNumber,
                        getProduct().accountNumber,
                        ProductsCommonResources.drawable.copy,
                        getStringProvider().getString(R.string.G_Copy),
                        CopyableRow.Type.SHAREABLE_ACCOUNT_INFO
                    )
                }

                if(getProduct().iban.isNotEmpty()) {
                    items += CopyableRow(
                        R.string.G_IBAN,
                        AccountNumberFormatter.formatByType(AccountNumberType.IBAN, getProduct().iban),
                        ProductsCommonResources.drawable.copy,
                        getStringProvider().getString(R.string.G_Copy),
                        CopyableRow.Type.SHAREABLE_IBAN_INFO
                    )
                }
            }
            else -> throw IllegalArgumentException("Unknown country")
        }

        // A null or empty registration number leaves out the row.
        if (!getProduct().registrationNumber.isNullOrEmpty()) {
            items += CopyableRow(
                R.string.G_AccountRegistrationNumber,
                getProduct().registrationNumber,
                ProductsCommonResources.drawable.copy,
                getStringProvider().getString(R.string.G_Copy),
                CopyableRow.Type.SHAREABLE_REGISTRATION_INFO
            )
        }

        if (!getProduct().bic.isNullOrEmpty()) {
            items += ItemException(
                getProduct().bic,
                R.string.G_BIC,null
            )
        }

        // The free-withdrawals row needs all three: a non-null count, country 2 and the SAVINGS
        // subcategory.
        if (getProduct().freeWithdrawals != null &&
            variant.country == 2 && getProduct().subCategory == ProductSubCategory.SAVINGS) {
            items += ItemException(
                getProduct().freeWithdrawals,
                R.string.G_Number_Of_Free_Withdrawals,null
            )
        }

        items += ItemException(
            getProduct().currency,
            R.string.G_Currency,null
        )

        // The date is formatted without the flag that formatDate's second argument controls, the
        // same as the other dates in this list.
        if (getProduct().maturityDate != null) {
            val dateText =
                getProduct().maturityDate?.let {
                    DateFormatter.getInstance().formatDate(it, false)
                }
            items += ItemException(dateText, R.string.G_MaturityDate,null)
        }

        // The statement form's own string resource becomes the row's value.
        getProduct().statementForm?.let { form ->
            items += ItemException(
                getStringProvider().getString(form.stringResId),
                R.string.G_StatementForm,null
            )
        }

        if (isFlexi) {
            items += DividerItem()
        }

        // The temporary-overdraft section exists only for country 0 when the account has a
        // temporaryOverdraft object. The start and end date rows are always added inside it, but
        // the amount row needs a granted amount.
        if (variant.country == 0) {
            getProduct().temporaryOverdraft?.let { tmpOverdraft ->
                items += BankHeaderItem(
                    R.string.G_Temporary_Overdraft,
                    NccResources.attr.ncc_primaryBackground
                )

                tmpOverdraft.grantedAmount?.let {
                    items += LabelBalanceItem(
                        R.string.Account_Temporary_Overdraft_Amount,
                        CurrencyUtils.blankIfDefaultCurrency(getProduct().currency, variant),
                        it
                    )
                }
                items += ItemException(
                    DateFormatter.getInstance().formatDate(tmpOverdraft.startDate, false),
                    R.string.Account_Temporary_Overdraft_Start_Date, null
                )
                items += ItemException(
                    DateFormatter.getInstance().formatDate(tmpOverdraft.endDate, false),
                    R.string.Account_Temporary_Overdraft_End_Date, null
                )

                // The overdraft rate row needs a granted amount above zero and a non-null interval
                // rate. A granted amount of 0 hides the rate even when one is set.
                if (tmpOverdraft.grantedAmount != null && tmpOverdraft.grantedAmount!! > BigDecimal.ZERO) {
                    tmpOverdraft.interestInterval?.let {
                        it.rate?.let { rate ->
                            items += ItemException(
                                NumberFormats.formatPercent(rate),
                                R.string.G_InterestRate, null
                            )
                        }
                    }
                }
            }
        }

        // The interest due date is left out only when the TorriRex sections were eligible, meaning
        // the state check passed and torriRex is present.
        if (!AppUtils.run { variant.isStateActive() } || getProduct().torriRex == null) {
            getProduct().interestInfo?.let { interest ->
                interest.interestDueDate?.let { dueDate ->
                    items += ItemException(
                        DateFormatter.getInstance().formatDate(dueDate, false),
                        R.string.G_InterestDueDate, null
                    )
                }
            }
        }

        // With this flag on, none of the interest-rate rows below are built.
        val showInterestDetails = features.isEnabled(FeatureFlag.ACCOUNT_INTEREST_DETAILS_VIEW)
        if (!showInterestDetails) {
            getProduct().interestInfo?.let { interest ->
                val provider = getStringProvider()
                val productCode = getProduct().productCode

                // Each interest detail becomes zero or more rows: one per interval with a non-null
                // rate, labelled with its from–to range. A detail with null intervals gives no
                // rows.
                val interestRateItems = interest.interests?.flatMap { detail ->
                    detail.intervals?.let { intervals ->
                        val rateItems = ArrayList<Any>()
                        intervals.filter { it.rate != null }.forEach { interval ->
                            rateItems += ItemException(
                                InterestRangeFormatter.formatInterestRange(provider, interval.from, interval.to, detail.type),
                                formatPercentOrDash(interval.rate)
                            )
                        }
                        // The notice goes after the DEBIT rate rows, and only when the interest
                        // info sets hasDebitNotice.
                        if (interest.hasDebitNotice && detail.type == InterestDetail.Type.DEBIT) {
                            rateItems += NoticeItem()
                        }
                        // A detail that produced no rows gets no header. The notice alone counts
                        // as a row, so it can bring a header with it.
                        if (rateItems.isNotEmpty()) {
                            // Section title follows the declaration order of the interest type
                            val title = when (detail.type.ordinal) {
                                // For ordinal 0, country 1 accounts whose product code is in
                                // TransactionSearchRules.perkAccountCodes get the perk-account
                                // title. Ordinals above 3 throw.
                                0 -> if (variant.country == 1 &&
                                    TransactionSearchRules.perkAccountCodes.contains(productCode)
                                ) R.string.Interest_rate_type_debit_perk_account else R.string.Interest_deposit_rate
                                1 -> R.string.Interest_lending_rate
                                2 -> R.string.Interest_rate_type_overdraft
                                3 -> R.string.Interest_rate_type_extra
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // The header is inserted at index 0 so that it comes before this
                            // detail's rates in the flattened list.
                            rateItems.add(0, BankHeaderItem(title, NccResources.attr.ncc_primaryBackground))
                        }
                        rateItems
                    } ?: emptyList()
                } ?: emptyList()

                // If any detail produced rows, all of them are added. Otherwise, a single
                // interest-percentage row is tried from the first rate found among the details'
                // first intervals.
                when {
                    interestRateItems.isNotEmpty() -> {
                        items.addAll(interestRateItems)
                    }
                    else -> {
                        val maxInterestRate = interest.interests?.map {
                            it.intervals?.getOrNull(0)?.rate
                        }?.filterNotNull()?.firstOrNull()

                        if (maxInterestRate != null) {
                            items += ItemException(
                                NumberFormats.formatPercent(maxInterestRate),
                                R.string.G_InterestPercentage,null
                            )
                        }
                    }
                }
            }
        }

        // With a balance date, the header text is the localized format string filled with the
        // formatted date; without one, a fixed title is used.
        if (getProduct().balanceDate != null) {
            val title = String.format(
                getStringProvider().getString(R.string.Account_BalanceInformation_WithDate_SectionTitle),
                getProduct().balanceDate?.let { DateFormatter.getInstance().formatDate(it, false) }
            )
            items += BankHeaderItem(
                title,
                NccResources.attr.ncc_primaryBackground
            )
        } else {
            items += BankHeaderItem(
                R.string.Account_BalanceInformation_SectionTitle,
                NccResources.attr.ncc_primaryBackground
            )
        }

        // A currency code equal to the variant's default is blanked by blankIfDefaultCurrency, so
        // only foreign currencies are labelled.
        items += LabelBalanceItem(
            R.string.G_BookedBalance,
                CurrencyUtils.blankIfDefaultCurrency(getProduct().currency, variant),
            getProduct().bookedBalance
        )

        // A credit limit that is null or numerically zero (compareTo, so 0.00 counts too) gets no
        // row.
        getProduct().creditLimit?.let {
            val creditLimit = if (it.compareTo(BigDecimal.ZERO) == 0) null else it
            creditLimit?.let { overdraft ->
                items += LabelBalanceItem(
                    R.string.G_CreditLimit,
                    null,
                    overdraft,
                    )
            }
        }

        // Reservations are the booked balance minus the available balance plus the credit limit,
        // shown negated only when positive. For example, booked 500, available 1300 and credit
        // limit 1000 give 500 − 1300 + 1000 = 200, which is shown as −200. A result of zero or
        // less gives no row.
        val reservations = (getProduct().bookedBalance - getProduct().balance!! + (getProduct().creditLimit ?: BigDecimal.ZERO)).takeIf { it > BigDecimal.ZERO }
        reservations?.let {
            items += LabelBalanceItem(
                R.string.G_CoverReservations,
                null,
                -it
            )
        }

        items += LabelBalanceItem(
            R.string.G_AvailableBalance,
            CurrencyUtils.blankIfDefaultCurrency(getProduct().currency, variant),
            getProduct().balance!!
        )

        // When the account carries its own home-currency balance, the rate is derived from the two
        // balances. For example, 1000 / 95 is about 10.526315, which rounds HALF_UP to 4 decimals
        // as 10.5263.
        if (hasForeignBalance()) {
            items += LabelBalanceItem(
                R.string.G_BalanceInHomeCurrency,
                CurrencyUtils.currencyFor(variant),
                requireNotNull(getProduct().balanceInHomeCurrency)
            )

            items += CopyableRow(
                R.string.G_ExchangeRate,
                requireNotNull(getProduct().balanceInHomeCurrency)
                    .divide(getProduct().balance, 4, RoundingMode.HALF_UP).toString(),
                R.drawable.advice,
                null,
                CopyableRow.Type.LEGAL_INFO
            )
        } else {
            // Otherwise the home-currency amount is the balance times exchangeRate.rate, passed
            // through roundToCents. For example, 100 × 10.5 gives 1050. Without an exchange rate,
            // neither row is added.
            exchangeRate?.let {
                val tmpBalance = getProduct().balance!!.multiply(it.rate)
                val homeCurrencyBalance = NumberFormats.roundToCents(tmpBalance)
                items += LabelBalanceItem(
                    R.string.G_BalanceInHomeCurrency,
                    CurrencyUtils.currencyFor(variant),
                    homeCurrencyBalance
                )
                items += CopyableRow(
                    R.string.G_ExchangeRate,
                    NumberFormats.formatWithUnit(4, null, it.rate),
                    R.drawable.advice,
                    null,
                    CopyableRow.Type.LEGAL_INFO
                )
            }
        }

        if(getProduct().parties != null) {
            // Only named parties with an owner, co-owner or power-of-attorney role are kept. They
            // are sorted by the role's ordinal, and sortedWith is stable, so parties with the same
            // role keep their incoming order.
            val accountParties = requireNotNull(getProduct().parties).filter {
                !it.name.isNullOrEmpty() && setOf(
                    AccountParty.Role.OWNER, AccountParty.Role.CO_OWNER,
                    AccountParty.Role.POA
                ).contains(it.role)
            }.sortedWith(
                Comparator<AccountParty> { a, b -> a.role.ordinal.compareTo(b.role.ordinal) }
            )

            val accountPartyInfo = ArrayList(accountParties.map {
                // The else branch cannot be reached for parties that passed the role filter above.
                val roleTitle = when (it.role) {
                    AccountParty.Role.OWNER -> R.string.Account_Role_owner
                    AccountParty.Role.CO_OWNER -> R.string.Account_Role_coowner
                    AccountParty.Role.POA -> R.string.Account_Role_powerofattorney
                    else -> throw IllegalStateException()
                }

                ItemException(it.name, roleTitle,null)

            })

            // If every party is filtered out, the owners section and its header are both left out.
            if (accountPartyInfo.isNotEmpty()) {
                items += BankHeaderItem(
                    R.string.Account_OwnersInformation_SectionTitle,
                    NccResources.attr.ncc_primaryBackground
                )
                items.addAll(accountPartyInfo)
            }
        }

        if (linkedCards.isNotEmpty()) {
            items += BankHeaderItem(
                R.string.Account_LinkedCardsInformation_SectionTitle,
                NccResources.attr.ncc_primaryBackground
            )
            items.addAll(linkedCards)
        }

        // This is the only place the built list leaves the presenter. The view receives the whole
        // list at once, with no partial updates.
        getView().showAccountList(items)

    }
}
