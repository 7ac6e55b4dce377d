package app.tink

import app.loan2.LoanSummary
import app.product2.ProductResults
import app.summary.ConsentResult
import app.summary.ProductExclusionData
import app.tink.model.CategorizationList
import app.tink.model.TinkTransaction
import app.tink.model.TinkTransactionCategories
import app.tink.model.TinkTransactionCategory
import app.tink.model.TinkTransactionQueryParams
import app.tink.model.TransactionResult
import credentials.AuthorisationResult
import authentication.AuthUrl
import credentials.Credential
import io.reactivex.rxjava3.core.Single
import payment.CreatePaymentRequest
import payment.CreatePaymentResponse
import payment.PaymentLinkRequest
import payment.PaymentTransfersEnvelope
import provider.ProviderList

/**
 * Single access point for credentials, products, transactions, categories and payments, offered as
 * streams or as suspend calls.
 */
interface TinkRepository {
    /** The user's credentials (one per connected provider), loaded afresh on each subscription. */
    val userSession: io.reactivex.rxjava3.core.Observable<Credential>

    fun resetCaches()
    fun clearSession()
    fun invalidate()

    /**
     * externalId and market may be null; the Async variant takes the same arguments.
     */
    fun getConsentUrl(externalId: String?, market: String?, scopes: List<String>): io.reactivex.rxjava3.core.Observable<Any>
    fun getConsentUrlAsync(externalId: String?, market: String?, scopes: List<String>): io.reactivex.rxjava3.core.Single<TransactionResult>

    fun getProvidersObservable(): d9.f_2<ProviderList>
    suspend fun refreshProviders(): ProviderList

    /** Starts linking a new provider; returns the Tink Link URL to open. */
    suspend fun fetchProviderCredentials(callbackCode: String, providerName: String?): String

    fun getCredentialsObservable(forceRefresh: Boolean): Single<AuthorisationResult>

    /** Whether the user has authorised at least one provider: true when a credential is on file. */
    fun isAuthorised(): Single<Boolean> = userSession.isEmpty().map { empty -> !empty }

    /**
     * The user's connections to other banks: the credential status is (re)loaded first, then the
     * credentials of providers other than Cydalia are collected.
     */
    fun loadConnections(forceRefresh: Boolean): Single<List<Credential>> =
        getCredentialsObservable(forceRefresh)
            .flatMap { userSession.filter(app.home.widgets.NonCydaliaFilter).toList() }
    suspend fun updateCredentialSettings(credentialId: String): Credential
    /** The transfers of the payment request [credentialId]. */
    suspend fun refreshCredentials(credentialId: String): PaymentTransfersEnvelope
    /** Deletes the credential at Tink. */
    suspend fun submitCredentialLink(credentialId: String)
    /**
     * Unlike the other credential operations, deletion is not a suspend call.
     */
    fun deleteCredential(credentialId: String?)

    fun getProductsObservable(): d9.f_2<ProductResults>
    /** The credential of the bank's own provider at the aggregation backend, made when the user has none. */
    fun createInternalProvider(): Single<Credential>
    fun getLoansObservable(): d9.f_2<LoanSummary>
    /** The transaction categories, fetched once and shared until they fail or are reset. */
    fun getInvestmentsObservable(): d9.f_2<TinkTransactionCategories>

    /** The user's partner-user (consent) state at Tink, fetched once and shared. */
    fun getConsentObservable(): d9.f_2<ConsentResult>

    /**
     * Dates are plain strings here, while getTransactionGroups takes its range inside a
     * query-params object.
     */
    fun getTransactions(productId: String?, offset: Int, limit: Int, fromDate: String?, toDate: String?): io.reactivex.rxjava3.core.Single<TransactionResult>
    fun getTransactionGroups(queryParams: TinkTransactionQueryParams): io.reactivex.rxjava3.core.Observable<TinkTransaction>
    /** The investment portfolios, one item each. */
    fun getTransactionsSubject(): d9.d_2<Any>

    fun getCategoriesSubject(): d9.d_2<Any>

    fun updateProductSettings(productId: String, settings: ProductExclusionData): io.reactivex.rxjava3.core.Completable
    fun updateTransactionCategories(categorizations: CategorizationList): io.reactivex.rxjava3.core.Completable

    fun getEnrollmentSubject(): d9.d_2<Any>

    fun getCredentialsStatus(credentialId: String): io.reactivex.rxjava3.core.Single<TinkTransactionCategory>
    fun invalidateAccount(productId: String?)

    /** Refreshes an existing credential; returns the Tink Link URL to open. */
    suspend fun syncCredentials(callbackCode: String, credentialId: String, appForced: Boolean, resetWebViewCookies: Boolean): String
    suspend fun createPayment(request: CreatePaymentRequest): CreatePaymentResponse
    suspend fun createPaymentLink(request: PaymentLinkRequest): AuthUrl
}
