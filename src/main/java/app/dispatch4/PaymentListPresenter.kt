/*
 * Loads the payments for one confirmation state and shows them on a view, grouped by the account
 * they are drawn from. loadPayments fetches or searches payments and the product list in parallel.
 * It filters and date-sorts the payments, groups them by source id, pairs each group with its
 * matching account, and hands each group to addPaymentsGroup. When the stream completes,
 * handleLoadedPayments either finishes the view, shows the empty state, or calls showGroups,
 * sometimes after fetching accounts for beneficiaries. The groups and payments lists are cleared
 * at each load and read by the later steps; subclasses supply listType and may override both
 * hooks.
 */
package app.dispatch4

import app.payment.list.PaymentListView
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.core.os.BundleCompat
import java.math.BigDecimal
import app.deposit.Account
import app.loan.invoice.PaymentStatus
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import data.repo.TransactionRepository
import payments.PaymentGroup
import app.payment.list.PaymentItem
import app.payment.list.PaymentItem2
import app.payment.list.PaymentListSubheader
import app.payment.list.PaymentNoAccountHeader
import app.billing.ConfirmState
import app.products.CurrencyUtils
import app.factories.NumberFormats
import app.payment.ui2.ItemDateComparator
import app.payment.ui2.PaymentDateComparator
import app.payment.ui2.PaymentUtils
import app.payment.ui2.ErrorMessages
import app.analytics2.Analytics
import app.ui6.ResourceStringProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import presenter.BasePresenter

abstract class PaymentListPresenter<V : PaymentListView>(
    @JvmField val paymentService: TransactionRepository,
    @JvmField val productService: ProductService,
    args: Bundle,
    @JvmField val variant: AppVariant,
    @JvmField val features: FeatureFlags,
    @JvmField val personalizationSettingsService: PersonalizationSettingsSource
) : BasePresenter<V>() {

    /**
     * Assigned once in init and read by the payment filter, where its hideOnHold decides whether
     * on-hold payments are dropped.
     */
    @JvmField
    var paymentData: Reservation?

    @JvmField
    var fetchState: ResourceStringProvider? = null
    @JvmField
    var searchQuery: String? = null
    /**
     * When true and a finished load has no payments, the view is finished instead of showing the
     * empty state.
     */
    @JvmField
    var finishWhenEmpty = false

    /**
     * loadPayments does not clear this set, so a beneficiary fetch started by an earlier load is
     * not cancelled by a new one.
     */
    @VisibleForTesting
    @JvmField
    val accountDisposables: CompositeDisposable = CompositeDisposable()

    /**
     * Cleared at the start of every load, so results still arriving from an earlier query are
     * dropped.
     */
    @VisibleForTesting
    @JvmField
    val paymentDisposables: CompositeDisposable = CompositeDisposable()

    /**
     * The base addPaymentsGroup only adds to payments, not here; this list is sorted in
     * handleLoadedPayments and walked by showGroups.
     */
    @VisibleForTesting
    @JvmField
    val groups: ArrayList<PaymentGroup> = ArrayList()

    /**
     * Flat list of the items of every group in this load, used for the empty check, the
     * own-transfer scan and the exceeded names.
     */
    @VisibleForTesting
    @JvmField
    val payments: ArrayList<PaymentItem> = ArrayList()

    abstract val listType: ConfirmState

    /** Unconfirmed lists show the payments that can be signed now as selectable rows (DetailsViewModel). */
    private val eligibility by lazy { PaymentEligibilityMapper(this as PaymentListPresenter<PaymentListView>) }

    init {
        // Falls back to a Reservation built from an empty builder when the extra is missing or
        // cannot be read, so paymentData is non-null after init.
        paymentData = if (args.containsKey("EXTRA_PAYMENT_DATA")) {
            BundleCompat.getParcelable(args, "EXTRA_PAYMENT_DATA", Reservation::class.java)
                ?: Reservation(Reservation.Builder())
        } else {
            Reservation(Reservation.Builder())
        }
    }

    /**
     * Uses the stored searchQuery, because loadPayments never stores the query it is given.
     */
    open fun reloadPayments(fetchFutureFunds: Boolean) {
        loadPayments(searchQuery, fetchFutureFunds)
    }

    /**
     * Payments drawn from the account [accountId] went to confirmation: its balance changed, so
     * the accounts are fetched again, and with [reload] the list is loaded again without them.
     */
    fun onPaymentConfirmed(accountId: String?, reload: Boolean) {
        if (accountId != null) productService.clearCache(ProductCategory.ACCOUNT)
        // Passes false, so a reload after confirmation never asks for future funds.
        if (reload) reloadPayments(false)
    }

    fun loadPayments(query: String?, fetchFutureFunds: Boolean) {
        paymentDisposables.clear()

        getView().setLoadingVisible(true)
        getView().clearPaymentList()

        // Both lists are emptied before subscribing so they only ever reflect the current load.
        groups.clear()
        payments.clear()

        // A null or empty query lists payments, any other text searches them; both ask for the
        // statuses chosen by listType.
        val paymentsResponse =
            if (query.isNullOrEmpty()) paymentService.getPayments(
                listType.paymentStatuses(variant, features),
                fetchFutureFunds
            )
            else paymentService.searchPayments(
                query,
                listType.paymentStatuses(variant, features),
                fetchFutureFunds
            )

        var accounts: Single<ProductList> = productService.getProductList(personalizationSettingsService, false, ProductCategory.ACCOUNT)
        // Loans are added only when the stored searchQuery is empty and the flag is on; zip waits
        // for both lists and puts accounts before loans.
        if (searchQuery.isNullOrEmpty() && features.isEnabled(FeatureFlag.PAYMENT_LOAN_PRODUCTS_IN_PAYMENT_LIST)) {
            accounts = Single.zip(
                accounts,
                productService.getProductList(personalizationSettingsService, false, ProductCategory.LOAN)
            ) { accountList, loanList ->
                ProductList(accountList.products + loanList.products)
            }
        }
        // On error one defaultGroupKey item is emitted, so every group still falls back to the
        // default account and the list keeps loading.
        val accountSingle = accounts
            .flattenAsObservable { it.products.toMutableList() }
            .doOnError { e -> Analytics.tracker.logException(e, "payment_error", "failed to get account") }
            .onErrorReturnItem(defaultGroupKey)
            .share() // we return the default account on error, so loading continues for the list

        // Response errors are reported only for variant 2, as a general error message, separately
        // from building the list.
        paymentDisposables.add(
            paymentsResponse
                .map { it.errors }
                .subscribe { errors ->
                    if (variant.id == 2) {
                        if (!errors.isEmpty()) {
                            getView().showErrorMessage(R.string.Finances_GeneralError)
                        }
                    }
                }
        )

        // flatMap runs with unbounded concurrency so every group emitted by groupBy is subscribed
        // at once and its items are consumed.
        paymentDisposables.add(
            (
                paymentsResponse
                    .flatMapIterable { it.results }
                    .filter { payment -> paymentData?.hideOnHold != true || payment.status != PaymentStatus.ONHOLD }
                    .sorted(PaymentDateComparator(variant))
                    // payments without a source account are grouped under "#"
                    .groupBy { payment -> payment.from?.takeIf { it.isNotEmpty() } ?: "#" }
                    .flatMap({ paymentGroup ->
                        val fromId: String = paymentGroup.key!!
                        // Matches the first product whose space-stripped id contains the group
                        // key.
                        val productIdMatcher = ProductIdMatcher(fromId)
                        // In unconfirmed lists of variant 2, payments without a source account
                        // fall back to the placeholder, which is later shown under a "not present"
                        // header; all others fall back to the default account.
                        val groupKey =
                            if (listType == ConfirmState.UNCONFIRMED && fromId == "#" && variant.id == 2) placeholderGroupKey
                            else defaultGroupKey
                        // Pairs the first matching product, or groupKey when none matches, with
                        // all of the group's items; the subheader totals those items under that
                        // account's id.
                        Observable.zip(
                            accountSingle.filter(productIdMatcher)
                                .first(groupKey)
                                .toObservable(),
                            paymentGroup
                                .map<PaymentItem> { payment -> if (listType == ConfirmState.UNCONFIRMED) eligibility.apply(payment) as PaymentItem else PaymentItem2(payment) }
                                .toList()
                                .toObservable()
                        ) { account, groupPayments ->
                            PaymentGroup(
                                from = account,
                                payments = groupPayments.toMutableList(),
                                subheader = buildHeader(account.id, groupPayments)
                            )
                        }
                    }, Int.MAX_VALUE)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { group -> addPaymentsGroup(group) },
                    { throwable ->
                        Analytics.tracker.logException(
                            throwable,
                            "payment_error",
                            "failed to get payments"
                        )
                        // An error ends the stream here, so handleLoadedPayments is not called for
                        // this load.
                        getView().setLoadingVisible(false)
                        getView().showError(ErrorMessages.errorText(ServiceError.create(throwable)))
                    },
                    { handleLoadedPayments() })
        )
    }

    /**
     * Called on the main thread for each group, in the order the groups finish.
     */
    open fun addPaymentsGroup(group: PaymentGroup) {
        payments.addAll(group.payments)
    }

    /**
     * Runs once, after the last group has been added.
     */
    open fun handleLoadedPayments() {
        // With zero payments and finishWhenEmpty set, the view is finished and nothing else
        // happens.
        if (payments.isEmpty() && finishWhenEmpty) {
            getView().finish()
            return
        }

        // There is no return here, so the empty state is followed by showGroups on whatever groups
        // exist.
        if (payments.isEmpty()) {
            getView().hideLoading()
            getView().setLoadingVisible(false)
            getView().showNoPayments()
        }

        // Two stable sorts: by account id, then by whether the group differs from the default;
        // false sorts first, so groups B, A and default end as default, A, B.
        groups.sortWith(compareBy { it.from.id })
        groups.sortWith(compareBy { it.from != defaultGroupKey })

        // fetch beneficiaries for own transfers without beneficiary ids
        val paymentsWithoutBenIds = payments.filter { payment -> payment is Transfer && payment.type == PaymentType.OWN_TRANSFER && payment.beneficiaryId.isNullOrEmpty() }

        // When any own transfer lacks a beneficiary id, the groups are shown only after the
        // account list arrives or fails.
        if (paymentsWithoutBenIds.isNotEmpty()) {
            val beneficiarySource = Observable.just(payments)
            // Maps the single payments emission to the account list, so the subscriber receives
            // that list once.
            accountDisposables.add(productService.getProducts(ProductCategory.ACCOUNT, false).toObservable()
                .flatMap({ accounts -> beneficiarySource.map { accounts } }, Int.MAX_VALUE)
                .subscribe({
                    // With a null or empty product list none of these steps run.
                    if (it != null && it.products.isNotEmpty()) {
                        getView().updateBeneficiaries(it.products)
                        showGroups()
                        getView().setLoadingVisible(false)
                    }
                }, {
                    // On failure the groups are still shown, without updated beneficiaries.
                    Analytics.tracker.logException(it, "payment_error", "failed to show beneficiary account")
                    showGroups()
                    getView().setLoadingVisible(false)
                }))
            return
        }

        showGroups()
        getView().setLoadingVisible(false)
    }

    companion object {
        /**
         * Used as the fallback account for groups with no matching product and for a failed
         * product load; it sorts first and selects the first branch in showGroups.
         */
        @JvmField
        val defaultGroupKey: Account = Account.EMPTY

        /**
         * Built from the same "#" key that groups payments without a source account.
         */
        @JvmField
        val placeholderGroupKey: Account = Account.fromId("#")
    }

    /**
     * Routes each group by its account: the default group, the placeholder group, or a real
     * account section.
     */
    fun showGroups() {
        for (group in groups) {
            val groupFrom = group.from
            val payments = group.payments

            when {
                groupFrom == defaultGroupKey -> {
                    // Variant 3 moves notified payments into their own prepended section,
                    // date-sorted, with a total and an empty account number.
                    if (variant.id == 3) {
                        val notifiedPayments = payments.filter { PaymentUtils.isNotified(it) }
                        val (notifiedPaymentGroup, otherPayments) = when {
                            // With no notified payments the pair is (null, group), and the group
                            // is left unchanged.
                            notifiedPayments.isEmpty() -> null to group
                            else -> {
                                val other = payments.filterNot { PaymentUtils.isNotified(it) }
                                PaymentGroup(
                                    from = defaultGroupKey,
                                    payments = notifiedPayments.sortedWith(ItemDateComparator()).toMutableList(),
                                    subheader = buildHeader("", notifiedPayments)
                                ) to PaymentGroup(
                                    from = groupFrom,
                                    payments = other.toMutableList(),
                                    subheader = group.subheader
                                )
                            }
                        }

                        val assignedPayments = otherPayments.payments
                        if (notifiedPaymentGroup != null) {
                            // The group's own list is replaced in place, so the following size
                            // check and the recomputed subheader see only the non-notified items.
                            payments.clear()
                            payments.addAll(assignedPayments)
                            val subheader = buildHeader(otherPayments.from.id, assignedPayments)
                            group.subheader = subheader
                            getView().prependSection(
                                R.string.NotifiedPayment_SectionHeader,
                                notifiedPaymentGroup.payments,
                                notifiedPaymentGroup.subheader
                            )
                        }
                    }

                    if (payments.isNotEmpty()) {
                        // Compares the group with every loaded payment: if the default group holds
                        // 4 of 4 it is appended plainly, and 2 of 4 goes into an "other accounts"
                        // section.
                        if (this.payments.size == payments.size) {
                            getView().appendPayments(payments, group.subheader)
                        } else {
                            getView().replaceSection(R.string.G_OtherAccounts_SectionsTitle, payments, group.subheader)
                        }
                    }
                }

                groupFrom == placeholderGroupKey -> {
                    getView().setHeaderAndPayments(PaymentNoAccountHeader(R.string.Payments_DefaultAccount_Account_NotPresent), payments)
                }

                else -> {
                    getView().setAccountPayments(groupFrom, payments, group.subheader)
                }
            }
        }
        // Hidden once, after all groups have been handed to the view.
        getView().hideLoading()
    }

    /**
     * A null account number becomes an empty string in the subheader.
     */
    fun buildHeader(accountNumber: String?, filteredPayments: List<PaymentItem>) =
        PaymentListSubheader(
            R.string.G_Totals,
            formatTotal(filteredPayments),
            accountNumber.orEmpty()
        )

    fun showExceededWarning(
        exceededPayments: Set<String>,
        messageRes: Int,
        errorRes: Int
    ) {
        // Up to five names are listed comma-separated in a dialog; six or more show only the
        // errorRes message.
        if (exceededPayments.size <= 5) {
            getView().showAgreementDialog(messageRes, exceededPayments.joinToString())
        } else {
            getView().showErrorMessage(errorRes)
        }
    }

    /**
     * Returns null when the flag is off or when no matching payment yields a formatted date; the
     * set merges equal dates.
     */
    fun getExceededPaymentNames(predicate: (PaymentItem) -> Boolean): Set<String>? {
        val shouldShowList = features.isEnabled(FeatureFlag.PAYMENT_DIRECT_DEBIT_EXCEEDED_WARNING_CTA)

        if (!shouldShowList) return null

        return payments.filter(predicate)
            .mapNotNull { it.formatDate(variant) }
            .toSet()
            .takeIf { it.isNotEmpty() }
    }

    /**
     * Any item without an amount leaves the map empty, so the total is "". Keys are the Transfer
     * currency, or null for other items, and each value is the sum of every item's amount; two EUR
     * transfers of 10 and 5.50 give {EUR: 15.50}.
     */
    fun formatTotal(payments: List<PaymentItem>): String {
        val totalCurrencyMap = mutableMapOf<String?, BigDecimal>()
        // if we have at least one item without amount, use empty string
        if (!payments.any { payment -> payment.amount == null }) {
            payments.forEach { payment ->
                totalCurrencyMap.put((payment as? Transfer)?.currency,
                    payments.fold(BigDecimal.valueOf(0L)) { sum: BigDecimal, element -> sum + (element.amount ?: BigDecimal.ZERO) })
            }
        }
        // Only a single currency key produces a total; mixed currencies give an empty string. The
        // default currency is formatted with a symbol, and any other with its unit.
        return if (totalCurrencyMap.size == 1) {
            val (currency, totalSum) = totalCurrencyMap.entries.first()
            if (CurrencyUtils.isDefaultCurrency(currency, variant)) NumberFormats
                .formatWithSymbol(null, totalSum)
            else NumberFormats.formatWithUnit(2, currency, totalSum)
        } else {
            ""
        }
    }
}
