package app.pelrivan

import app.billing.AuthenticationRequest
import app.billing.PaymentIdsRequest
import app.billing.SigningCodeRequest
import app.billing.SigningPaymentRequest
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import app.events.LogoutEvent
import app.loan.invoice.Bank
import app.loan.invoice.LoanRepayment
import app.loan.invoice.BicCountry
import app.loan.invoice.PaymentStatus
import app.loan.invoice.PaymentsResponse
import app.loan.invoice.Permissions
import app.loan.invoice.PinkPdfList
import app.loan.invoice.Transfer
import app.payments.accounts.ProductCategory
import app.product.ProductService
import app.rx.operators2.ActionStream
import data.repo.TransactionRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import permissions.UserAuthorisationPermissions
import permissions.UserAuthorisationPermissions.PermissionType
import retrofit2.Retrofit
import session.SessionManager
import java.time.LocalDate

/**
 * The app's [TransactionRepository]: payments, banks, banking days, loan invoices and signing over
 * [PaymentApi]. Every call goes to the payments service path, except the BIC lookup, which goes to
 * the BIC service. The payments list and the lists fetched per id are kept in [cache]; once the
 * list has been loaded the repository is [active] and [poller] reloads it in the background until
 * logout.
 */
class PaymentRepositoryImpl(
    variant: AppVariant,
    features: FeatureFlags,
    private val api: PaymentApi,
    @JvmField val rxBus: RxBus,
    @JvmField val sessionManager: SessionManager,
    private val userPermissions: UserAuthorisationPermissions,
    private val productService: ProductService,
    private val retrofit: Retrofit,
    @JvmField val configuration: PaymentConfiguration?,
    private val paymentsCache: PaymentsCache
) : TransactionRepository {

    private val prefix: String = ServiceType.prefixFor(variant, features, ServiceType.PAYMENTS)
    private val bicPrefix: String = ServiceType.featurePathFor(variant, features, ServiceType.BIC)

    @JvmField
    val cache = PaymentRepositoryCache()

    /** Reloads the payments list while the repository is active. */
    @JvmField
    val poller = PaymentPoller(POLL_INTERVAL_SECONDS, Runnable { loadPayments().subscribe({ }, { }) })

    /** True from the first loaded payments list until logout. */
    @JvmField
    @Volatile
    var active: Boolean = false

    /** Counts logouts, so a list requested before a logout is not kept after it. */
    @Volatile
    private var sessionGeneration: Int = 0

    /**
     * While false, payments without an id and without a from account are left out of filtered
     * lists (PaymentResultFilter).
     */
    @JvmField
    @Volatile
    var authenticatorState: Boolean = false

    @JvmField
    val crossborderPaymentFormEnabled: Boolean = features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM)

    init {
        rxBus.register(this)
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        sessionGeneration++
        active = false
        poller.cancel()
        cache.clear()
    }

    /**
     * A user without the payments write permission may neither delete, copy nor modify a payment,
     * so each payment gets the empty permissions then.
     */
    fun updateUserPermissions(payments: List<Transfer>) {
        if (userPermissions.hasPermission(PermissionType.PAYMENTS_WRITE)) return
        for (payment in payments) {
            payment.setPermissions(Permissions())
        }
    }

    private fun loadPayments(): Observable<PaymentsResponse> {
        val generation = sessionGeneration
        return api.getInvoices(prefix, "", "", "", "", "", "").doOnNext { response ->
            if (generation != sessionGeneration) return@doOnNext
            updateUserPermissions(response.results)
            cache.allPayments = response
            if (!active) {
                active = true
                poller.start()
            }
        }.observeOn(AndroidSchedulers.mainThread()) // the screens show the list as it arrives
    }

    /** A stored or sent payment changes the lists, so the next read loads them again. */
    private fun invalidate() {
        cache.allPayments = null
        cache.all = null
        cache.byId.clear()
        paymentsCache.clearPayments()
    }

    private fun stream(source: Completable): ActionStream = CompletableActionStream(source)

    override fun addTransfer(transfer: Transfer): ActionStream =
        stream(api.createPayment(prefix, transfer).doOnSuccess { invalidate() }.ignoreElement())

    override fun buildPath(first: String, second: String): String = "$first/$second"

    override fun buildUrl(first: String, second: String): String = "$prefix/$first/$second"

    override fun hasData(): Boolean = !cache.allPayments?.results.isNullOrEmpty()

    override fun observeAccount(id: String): Observable<*> = api.getAccount(prefix, id).toObservable()

    override fun observeBanks(): Observable<List<Bank>> = api.getPaymentsList(prefix).map { it.banks }

    override fun observeDates(from: LocalDate, to: LocalDate): Observable<List<LocalDate>> =
        getExecutionDates(null, from, to)

    /** A loan's invoices, from [cache] once fetched. */
    override fun observeEntry(id: String): Observable<*> {
        val cached = cache.byId[id]
        if (cached != null) return Observable.just(cached)
        @Suppress("UNCHECKED_CAST")
        return api.getLoanInvoicesByLoanId(prefix, id)
            .map { InvoicesProperty.get(it) as List<Any?> }
            .doOnNext(LoanInvoicesConsumer<Any?>(this, id))
    }

    /** The archived statements between the two dates. */
    override fun observeHistory(first: String, second: String): Observable<*> =
        api.getArchiveDetails(prefix, first, second, "application/json").toObservable()

    override fun observePayments(flag: Boolean): Observable<PaymentsResponse> {
        val cached = cache.allPayments
        if (!flag && cached != null) return Observable.just(cached)
        return loadPayments()
    }

    /** The payments of product [id] due from [from] to [to]. */
    override fun observeRange(id: String, from: LocalDate, to: LocalDate): Observable<*> =
        api.getInvoices(prefix, "", "", from.toString(), to.toString(), id, "")
            .doOnNext { updateUserPermissions(it.results) }

    /** One payment by id. */
    override fun observeTransaction(id: String): Observable<*> =
        api.getPayment(prefix, id).doOnSuccess { updateUserPermissions(listOf(it)) }.toObservable()

    /** One invoice [second] of loan [first]. */
    override fun observeTransfers(first: String, second: String): Observable<*> =
        api.getPelriVan(prefix, first, second).toObservable()

    override fun requestDetails(id: String): Single<*> =
        api.getPayment(prefix, id).doOnSuccess { updateUserPermissions(listOf(it)) }.observeOn(AndroidSchedulers.mainThread())

    /** Completes signing order [id], which needs no code; nothing tells what [flag] selects, so it is not read. */
    override fun requestDetailsFor(id: String, flag: Boolean): Single<*> =
        api.completeOrder(prefix, id).doOnSuccess { invalidate() }

    /** The account details (owner and bank name) of account [id]. */
    override fun requestFee(id: String): Single<*> = api.getAccount(prefix, id)

    /** Deletes every payment of [items] (payment ids). */
    override fun saveAll(items: List<*>): Completable =
        Completable.merge(items.map { api.deletePayment(prefix, it.toString(), "false") })
            .doOnComplete { invalidate() }

    /**
     * Starts signing the payments [items] (payment ids): [flag] true opens a confirmation order,
     * false confirms them directly.
     */
    override fun sendAll(items: List<*>, flag: Boolean): Single<*> {
        val ids = items.map { it.toString() }
        return if (flag) api.createConfirmationOrders(prefix, PaymentIdsRequest(ids))
        else api.confirmPayments(prefix, SigningPaymentRequest(ids))
    }

    /**
     * Completes order [id] with the code in [items]: [flag] true for a confirmation order, false
     * for a signing order.
     */
    override fun sendAllFor(id: String, items: List<*>, flag: Boolean): Single<*> {
        val code = items.first().toString()
        val completion = if (flag) api.confirmConfirmationOrder(prefix, id, AuthenticationRequest(code))
        else api.completeOrderWithCode(prefix, id, SigningCodeRequest(code))
        return completion.doOnSuccess { invalidate() }
    }

    /** Updates [transfer]; [flag] true changes only this occurrence of a recurring payment. */
    override fun sendTransfer(transfer: Transfer, flag: Boolean): ActionStream =
        stream(api.updatePayment(prefix, transfer.id.orEmpty(), flag.toString(), transfer)
            .doOnSuccess { invalidate() }.ignoreElement())

    /** Deletes payment [first]; [second] is the only-next-occurrence value ("true"/"false"). */
    override fun update(first: String, second: String): ActionStream =
        stream(api.deletePayment(prefix, first, second).doOnComplete { invalidate() })

    override fun updateTransfer(transfer: Transfer): ActionStream = sendTransfer(transfer, false)

    override fun fetchOwnAccount(accountNumber: String): Observable<Boolean> =
        productService.getProducts(ProductCategory.ACCOUNT, false).map { list ->
            list.products.any { product ->
                accountNumber.equals(product.iban, true) || accountNumber == product.rawNumber ||
                    accountNumber == product.number
            }
        }.toObservable()

    /** Every date from [from] to [to] that is not a non-banking day of the country. */
    override fun getExecutionDates(countryCode: Int?, from: LocalDate, to: LocalDate): Observable<List<LocalDate>> =
        api.getTransactions(prefix, from.toString(), to.toString(), countryCode?.toString() ?: "").map { days ->
            val closed = days.nonBankDays.toSet()
            generateSequence(from) { it.plusDays(1) }
                .takeWhile { !it.isAfter(to) }
                .filter { it.toString() !in closed }
                .toList()
        }

    override fun fetchBicCountry(accountNumber: String): Observable<BicCountry> =
        api.getAccountByIban(bicPrefix, accountNumber)

    override fun getPayments(forceRefresh: Boolean): F8.i_2<List<Transfer>> =
        F8.Rx.observable(observePayments(forceRefresh).map { it.results }.doOnNext { cache.all = it })

    override fun getProductPayments(
        productId: String,
        statuses: Set<PaymentStatus>,
        forceRefresh: Boolean
    ): F8.i_2<List<Transfer>> {
        @Suppress("UNCHECKED_CAST")
        val cached = cache.byId[productId] as List<Transfer>?
        if (!forceRefresh && cached != null) return F8.Rx.observable(Observable.just(cached))
        val status = statuses.joinToString(",") { it.name }
        val generation = sessionGeneration
        return F8.Rx.observable(api.getInvoices(prefix, "", status, "", "", productId, "").map { response ->
            updateUserPermissions(response.results)
            if (generation == sessionGeneration) cache.byId[productId] = response.results
            response.results
        })
    }

    override fun searchPayments(query: String, statuses: Set<PaymentStatus>, forceRefresh: Boolean): Observable<PaymentsResponse> =
        api.getInvoices(prefix, "", statuses.joinToString(",") { it.name }, "", "", query, "")
            .doOnNext { updateUserPermissions(it.results) }
            .observeOn(AndroidSchedulers.mainThread())

    override fun fetchPdfList(fromDate: String, toDate: String): F8.n_2<PinkPdfList> =
        api.getArchiveDetails(prefix, fromDate, toDate, "application/json")

    @Suppress("UNCHECKED_CAST")
    override fun observeNotifications(loanId: String): Observable<List<LoanRepayment>> =
        observeEntry(loanId) as Observable<List<LoanRepayment>>

    /** Runs [source] when subscribed, as the ActionStream the interface hands out. */
    private class CompletableActionStream(private val source: Completable) : ActionStream() {
        override fun subscribeActual(observer: CompletableObserver) {
            source.subscribe(observer)
        }
    }

    companion object {
        const val POLL_INTERVAL_SECONDS = 60L
    }
}
