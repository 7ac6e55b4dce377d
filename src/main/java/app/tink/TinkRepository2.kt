/*
 * Implements TinkRepository on top of tinkApi, passing either tinkKey or productsKey as the first
 * argument of each call. Most non-suspend getters memoise a reactive holder in a field of cache:
 * they return the stored one unless a check on it (v() or E()) is true, and otherwise build a new
 * one, store it, then subscribe the API request into it, so later callers share that request.
 * Transaction paging goes through PageFetchMapper, HasMorePagesPredicate and the extractor
 * classes. Suspend methods call tinkApi directly, and the invalidate, clear and reset methods drop
 * cache entries or cancel jobs so the next call starts over.
 */
package app.tink

import authentication.CredentialsAuthRequest
import authentication.TinkLinkAuthRequest
import credentials.AuthorisationResult
import d9.d_2
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import jobs.joinOrStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxObservable
import app.loan2.LoanSummary
import app.tink.model.CategorizationList
import app.tink.model.TinkTransaction
import app.tink.model.TinkTransactionCategories
import app.tink.model.TinkTransactionQueryParams
import app.tink.model.TinkTransactionCategory as TransactionCategory
import app.tink.model.TransactionResult
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import payment.CreatePaymentRequest
import payment.PaymentLinkRequest
import app.summary.ProductExclusionData
import Np.isInternalOrAlpha
import Np.isNotStagingVariant
import app.product2.ProductResults
import app.summary.ConsentResult
import credentials.Credential
import d9.f_2
import provider.ProviderList

class TinkRepository2 constructor(internal val tinkApi: TinkApi, private val featureManager: FeatureFlags, private val variant: AppVariant, internal val cache: CachingTransactionRepository) : TinkRepository {

    /**
     * Key for every call here that does not touch transactions, products or categories:
     * credentials, providers, payments, loans, investments and the partner user.
     */
    internal val tinkKey = ServiceType.key(ServiceType.TINK)

    /**
     * Key for the transaction, product, product-settings and category calls; internal so
     * PageFetchMapper can read it.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal val productsKey = ServiceType.key(ServiceType.TINK_PRODUCTS)

    /**
     * Only the first page, offset 0 with up to 10 transactions, is requested, and the result is
     * delivered on the Android main thread.
     */
    override fun getConsentUrlAsync(startDate: String?, endDate: String?, categories: List<String>): Single<TransactionResult> {
        return tinkApi
            .listTransactions(productsKey, offset = 0, limit = 10, categoryIds = categories, startDate = startDate, endDate = endDate)
            .observeOn(AndroidSchedulers.mainThread())
        }

    /**
     * range only supplies page indexes; concatMapSingle runs one page request after another in
     * index order, and takeUntil passes on the page that satisfies HasMorePagesPredicate, then
     * disposes upstream so no further index is fetched. With a total of 1200, pages 0, 1 and 2 are
     * requested and their rows are flattened in that order.
     */
    override fun getConsentUrl(startDate: String?, endDate: String?, categories: List<String>): Observable<Any> {
        return Observable.range(0, Int.MAX_VALUE)
                .concatMapSingle(PageFetchMapper<Any?, Any?>(this, categories, startDate, endDate), 2)
                .takeUntil(HasMorePagesPredicate.instance<Pair<Int, TransactionResult>>())
                .flatMapIterable(ResponsePageExtractor.instance<Int, Any>())
    }

    /**
     * With FeatureFlag.TRANSACTION_CATEGORIES off, the Observable completes at once with no items
     * and the cache is not touched.
     */
    override fun getTransactionGroups(queryParams: TinkTransactionQueryParams): Observable<TinkTransaction> {
        return if (featureManager.isEnabled(FeatureFlag.TRANSACTION_CATEGORIES)) {
            // The lambda receives its params from cache.fetchTransactions; the request it builds
            // passes no offset or limit, and sends both dates as their toString() text.
            cache.fetchTransactions(queryParams) { params ->
                tinkApi.listTransactions(productsKey, productId = params.productId, startDate = params.startDate.toString(), endDate = params.endDate.toString())
                    .h(PageListExtractor.instance<TransactionResult, TinkTransaction>())
            }
        } else {
            Observable.empty()
        }
    }

    override fun invalidateAccount(accountId: String?) {
        cache.invalidate(accountId)
    }

    override suspend fun updateCredentialSettings(state: String) =
        tinkApi.getCredential(tinkKey, state, "application/json")

    override fun getTransactionsSubject(): d_2<Any> {
            // This check runs before any cache lookup, so a disallowed variant never creates a
            // holder.
            if (!variant.isInternalOrAlpha()) {
                throw IllegalStateException("Tink investments are disabled")
            }
            // Reuses cache.loansSubject unless its E() returns true; a replacement is stored
            // before listInvestments is subscribed into it.
            cache.loansSubject?.takeUnless { it.E() }?.let { return it }
            return d_2.F<Any>().also {
                cache.loansSubject = it
                // Each portfolio is emitted on its own.
                tinkApi.listInvestments(tinkKey).h(InvestmentItemsMapper).subscribe(it)
            }
    }

    override fun getLoansObservable(): f_2<LoanSummary> {
            if (!variant.isNotStagingVariant()) {
                throw IllegalStateException("Tink loans are disabled")
            }
            val cached = cache.loansObservable
            // A cached holder whose v() returns true is cleared and replaced; any other cached
            // value is returned as is.
            val subject = if (cached != null && cached.v()) {
                cache.loansObservable = null
                null
            } else {
                cache.loansObservable
            }
            return subject ?: f_2<LoanSummary>().also {
                cache.loansObservable = it
                // No observeOn is applied here, so items arrive on whatever thread listLoans
                // delivers them.
                tinkApi.listLoans(tinkKey).subscribe(it)
            }
    }

    override suspend fun createPaymentLink(request: PaymentLinkRequest) =
        tinkApi.createPaymentLink(tinkKey, request)

    override fun getConsentObservable(): f_2<ConsentResult> {
            // Same reuse rule as getLoansObservable, but the partner-user result is switched to
            // the Android main thread.
            if (cache.partnerUserObservable?.v() == true) {
                cache.partnerUserObservable = null
            }
            cache.partnerUserObservable?.let { return it }
            return f_2<ConsentResult>().also {
                cache.partnerUserObservable = it
                tinkApi.createTinkPartnerUser(tinkKey)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it)
            }
    }

    override fun getCredentialsObservable(refresh: Boolean): f_2<AuthorisationResult> {
        // refresh = true always discards the cached holder and starts a new enrollment request;
        // with refresh = false the holder is reused unless its v() returns true.
        cache.enrollmentObservable?.takeUnless { refresh || it.v() }?.let { return it }
        return f_2<AuthorisationResult>().also {
            cache.enrollmentObservable = it
            tinkApi.getCustomerEnrollmentStatus(tinkKey).subscribe(it)
        }
    }

    override suspend fun createPayment(request: CreatePaymentRequest) =
        tinkApi.createPayment(tinkKey, request)

    override fun invalidate() {
        cache.invalidateAll(false)
    }

    override fun updateProductSettings(productId: String, productSettingsOrder: ProductExclusionData): Completable {
        // Completion or error of the settings update is delivered on the Android main thread.
        return tinkApi.updateProductSettings(productsKey, productId, productSettingsOrder)
            .observeOn(AndroidSchedulers.mainThread())
        }

    override fun createInternalProvider(): Single<Credential> = tinkApi.createInternalProvider(tinkKey)

    override fun getProductsObservable(): f_2<ProductResults> {
            cache.productsObservable?.takeUnless { it.v() }?.let { return it }
            return f_2<ProductResults>().also {
                cache.productsObservable = it
                // Delivered on the main thread like the transactions, since the screens show it at once.
                tinkApi.listProducts(productsKey).observeOn(AndroidSchedulers.mainThread()).subscribe(it)
            }
    }

    override fun getProvidersObservable(): f_2<ProviderList> {
            // Like the products: only a subject holding an error is replaced.
            cache.providersObservable?.takeUnless { it.v() }?.let { return it }
            return f_2<ProviderList>().also {
                cache.providersObservable = it
                // Unlike the products, no observeOn is applied, so the list arrives on the thread
                // listProviders uses.
                tinkApi.listProviders(tinkKey).subscribe(it)
            }
    }

    override fun getInvestmentsObservable(): f_2<TinkTransactionCategories> {
            // Fetches transaction categories with productsKey; a holder whose v() returns true is
            // cleared and rebuilt, otherwise the cached one is returned.
            if (cache.categoriesObservable?.v() == true) {
                cache.categoriesObservable = null
            }
            cache.categoriesObservable?.let { return it }
            return f_2<TinkTransactionCategories>().also {
                cache.categoriesObservable = it
                tinkApi.listTransactionCategories(productsKey)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it)
            }
    }

    override suspend fun fetchProviderCredentials(callbackCode: String, providerName: String?): String {
        // Only the url field of the addTinkLink response is returned.
        return tinkApi.addTinkLink(tinkKey, TinkLinkAuthRequest(callbackCode, providerName)).url
    }

    /**
     * Each subscription runs the block on Dispatchers.Main and sends the credential items one by
     * one; the Observable completes when the block returns and errors if the call throws.
     */
    override val userSession: Observable<Credential>
        get() = rxObservable(Dispatchers.Main) {
            // Loaded through the shared job holder, so concurrent subscribers share one request.
            cache.transactionsJobs.joinOrStart { tinkApi.listCredentials(tinkKey, "application/json") }
                .items.forEach { send(it) }
        }

    override suspend fun submitCredentialLink(credentialId: String) {
        tinkApi.deleteCredential(tinkKey, credentialId, "application/json")
    }

    override fun getEnrollmentSubject(): d_2<Any> {
            // Stored in cache.transactionsSubject and reused until its E() returns true.
            cache.transactionsSubject?.takeUnless { it.E() }?.let { return it }
            return d_2.F<Any>().also {
                cache.transactionsSubject = it
                // Each provider is emitted on its own.
                tinkApi.listProviders(tinkKey).flattenAsObservable { list -> list.providers }.subscribe(it)
            }
    }

    override fun clearSession() {
        // Only categoriesSubject is cleared, so the next getCategoriesSubject call builds a new
        // holder and fetches products again; subscribers of the old holder keep it, and every
        // other cache field stays.
        cache.categoriesSubject = null
    }

    override fun updateTransactionCategories(list: CategorizationList): Completable {
        return tinkApi.updateTransactionCategories(productsKey, list)
                .observeOn(AndroidSchedulers.mainThread())
    }

    override suspend fun refreshCredentials(credentialId: String) =
        tinkApi.getPaymentTransfers(tinkKey, credentialId)

    override fun getCredentialsStatus(categoryId: String): Single<TransactionCategory> {
        // Goes through getInvestmentsObservable, so it reuses or starts the cached categories
        // request, then keeps the first category whose id equals categoryId; with no match,
        // firstOrError fails with NoSuchElementException.
        return getInvestmentsObservable()
                .flattenAsObservable(CategoryListExtractor.instance<TransactionCategory, Any?>())
                .filter { it.id == categoryId }
                .firstOrError()
    }

    override fun getCategoriesSubject(): d_2<Any> {
            // Reused unless its E() returns true; orEmpty() below makes a null product list
            // produce no items rather than an error.
            cache.categoriesSubject?.takeUnless { it.E() }?.let { return it }
            return d_2.F<Any>().also {
                cache.categoriesSubject = it
                // Each product is emitted on its own.
                tinkApi.listProducts(productsKey)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flattenAsObservable { result -> result.results.orEmpty() }
                        .subscribe(it)
            }
    }

    override suspend fun syncCredentials(callbackCode: String, credentialId: String, appForced: Boolean, resetWebViewCookies: Boolean): String {
        // Only the url of the refreshTinkLink response is returned.
        return tinkApi.refreshTinkLink(tinkKey, CredentialsAuthRequest(credentialId, callbackCode, appForced, resetWebViewCookies)).url
    }

    override fun resetCaches() {
        // getAndUpdate clears the stored job and hands back the previous one, which is cancelled
        // if present; with no job stored, nothing happens.
        cache.transactionsJobs.job.getAndUpdate { null }?.cancel()
    }

    /**
     * Holders are kept in cache.queriesByKey under a TransactionPageParams key; calls with equal
     * keys get the same holder, so the request runs once.
     */
    override fun getTransactions(productId: String?, offset: Int, limit: Int, fromDate: String?, toDate: String?): Single<TransactionResult> {
        val queryParams = TransactionPageParams(productId, offset, limit, fromDate, toDate)
        val apiCall = TransactionRequestMapper(this, fromDate, toDate)
        val queries = cache.queriesByKey
        val cached = queries[queryParams]
        // a failed request is dropped so that it gets fetched again
        if (cached != null && cached.v()) {
            queries.remove(queryParams)
        }
        // Unlike the other getters, the request is subscribed inside the getOrPut lambda, before
        // the holder is put into the map.
        return queries.getOrPut(queryParams) {
            f_2<TransactionResult>().also { subject ->
                apiCall(queryParams)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subject)
            }
        }
    }

    override fun deleteCredential(providerName: String?) {
        cache.removeCachedQueries(providerName)
    }

    override suspend fun refreshProviders() =
        cache.categoriesJobs.joinOrStart { tinkApi.getPaymentProviders(tinkKey) }

    /**
     * Pulls the transactions list out of a TransactionResult; getTransactionGroups passes it to
     * h(...) on each listTransactions response.
     */
    class PageListExtractor<T, R> : Function<TransactionResult, Iterable<R>> {

        override fun apply(transactionResult: TransactionResult): Iterable<R> {
            return transactionResult.transactions as Iterable<R>
        }

        companion object {

            internal val instance: PageListExtractor<Any?, Any?> =
                    PageListExtractor<Any?, Any?>()


            /**
             * One shared instance, internal rather than private, is cast to any T and R; erased
             * generics make this cast unchecked.
             */
            @Suppress("UNCHECKED_CAST")
            fun <T, R> instance(): PageListExtractor<T, R> {
                return instance as PageListExtractor<T, R>
            }
        }

    }

}
