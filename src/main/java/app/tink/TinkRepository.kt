package app.tink

import app.loan2.LoanSummary
import app.portfolio2.PortfolioList
import app.product2.ProductResults
import app.summary.ProductExclusionData
import app.tink.model.CategorizationList
import app.tink.model.TinkTransaction
import app.tink.model.TinkTransactionCategory
import app.tink.model.TinkTransactionQueryParams
import app.tink.model.TransactionResult
import credentials.AuthorisationResult
import credentials.Credential
import io.reactivex.rxjava3.core.Single
import payment.CreatePaymentRequest
import payment.PaymentLinkRequest
import provider.ProviderList

/**
 * Single access point for credentials, products, transactions, categories and payments, offered as
 * streams or as suspend calls.
 */
interface TinkRepository {
    val userSession: io.reactivex.rxjava3.core.Observable<Any>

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

    suspend fun fetchProviderCredentials(providerId: String, locale: String): Credential

    fun getCredentialsObservable(forceRefresh: Boolean): Single<AuthorisationResult>
    suspend fun updateCredentialSettings(credentialId: String?): Credential
    suspend fun refreshCredentials(credentialId: String)
    suspend fun submitCredentialLink(credentialId: String)
    /**
     * Unlike the other credential operations, deletion is not a suspend call.
     */
    fun deleteCredential(credentialId: String?)

    fun getProductsObservable(): d9.f_2<ProductResults>
    fun getLoansObservable(): d9.f_2<LoanSummary>
    fun getInvestmentsObservable(): d9.f_2<PortfolioList>

    /**
     * Dates are plain strings here, while getTransactionGroups takes its range inside a
     * query-params object.
     */
    fun getTransactions(productId: String?, offset: Int, limit: Int, fromDate: String?, toDate: String?): io.reactivex.rxjava3.core.Single<TransactionResult>
    fun getTransactionGroups(queryParams: TinkTransactionQueryParams): io.reactivex.rxjava3.core.Observable<TinkTransaction>
    fun getTransactionsSubject(): d9.d_2<TinkTransaction>

    fun getCategoriesSubject(): d9.d_2<Any>

    fun updateProductSettings(productId: String, settings: ProductExclusionData): io.reactivex.rxjava3.core.Completable
    fun updateTransactionCategories(categorizations: CategorizationList): io.reactivex.rxjava3.core.Completable

    fun getEnrollmentSubject(): d9.d_2<Any>

    fun getCredentialsStatus(credentialId: String): io.reactivex.rxjava3.core.Single<TinkTransactionCategory>
    fun invalidateAccount(productId: String?)

    suspend fun syncCredentials(providerId: String, userInputs: String, useUserInputs: Boolean, graphQl: Boolean)
    suspend fun createPayment(request: CreatePaymentRequest)
    suspend fun createPaymentLink(request: PaymentLinkRequest)
}
