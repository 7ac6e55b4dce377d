/*
 * Declares the Retrofit endpoints of the aggregation backend for partner users, providers,
 * credentials, products, transactions and payments. Every path begins with a {prefix} argument
 * marked encoded, so a prefix containing slashes is inserted as is rather than percent-escaped.
 * Suspend methods return the decoded body directly. The others return n_2 or a_2, which need a
 * matching call adapter registered on the Retrofit instance.
 */
package app.tink

import F8.a_2
import F8.n_2
import app.loan2.LoanSummary
import app.portfolio2.PortfolioList
import app.product2.ProductResults
import app.summary.ConsentResult
import app.summary.ProductExclusionData
import app.tink.model.CategorizationList
import app.tink.model.TinkTransactionCategories
import app.tink.model.TransactionResult
import authentication.AuthUrl
import authentication.CredentialsAuthRequest
import authentication.TinkLinkAuthRequest
import credentials.AuthorisationResult
import credentials.Credential
import credentials.CredentialsResponse
import payment.CreatePaymentRequest
import payment.CreatePaymentResponse
import payment.PaymentLinkRequest
import payment.PaymentTransfersEnvelope
import provider.ProviderList
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TinkApi {

    /**
     * POST with no body; the resulting consent state comes back as a ConsentResult.
     */
    @POST("{prefix}/credentials/tink-partner-user")
    fun createTinkPartnerUser(@Path(value = "prefix", encoded = true) prefix: String): n_2<ConsentResult>

    @POST("{prefix}/credentials/internal-provider")
    fun createInternalProvider(@Path(value = "prefix", encoded = true) prefix: String): n_2<Credential>

    @POST("{prefix}/payments/link")
    suspend fun createPaymentLink(@Path(value = "prefix", encoded = true) prefix: String, @Body paymentLinkRequest: PaymentLinkRequest): AuthUrl

    @POST("{prefix}/payments")
    suspend fun createPayment(@Path(value = "prefix", encoded = true) prefix: String, @Body paymentRequest: CreatePaymentRequest): CreatePaymentResponse

    @GET("{prefix}/providers")
    fun listProviders(@Path(value = "prefix", encoded = true) prefix: String): n_2<ProviderList>

    @GET("{prefix}/providers/payments")
    suspend fun getPaymentProviders(@Path(value = "prefix", encoded = true) prefix: String): ProviderList

    /**
     * The caller supplies the Content-Type header on each request, here and in getCredential and
     * deleteCredential.
     */
    @GET("{prefix}/credentials")
    suspend fun listCredentials(@Path(value = "prefix", encoded = true) prefix: String, @Header("Content-Type") contentType: String): CredentialsResponse

    /**
     * credentialId is not marked encoded, so Retrofit percent-escapes reserved characters in it,
     * unlike prefix.
     */
    @GET("{prefix}/credentials/{credentialId}")
    suspend fun getCredential(@Path(value = "prefix", encoded = true) prefix: String, @Path("credentialId") credentialId: String, @Header("Content-Type") contentType: String): Credential

    @POST("{prefix}/credentials/tink-link/refresh")
    suspend fun refreshTinkLink(@Path(value = "prefix", encoded = true) prefix: String, @Body refreshBody: CredentialsAuthRequest): AuthUrl

    @POST("{prefix}/credentials/tink-link/add")
    suspend fun addTinkLink(@Path(value = "prefix", encoded = true) prefix: String, @Body addBody: TinkLinkAuthRequest): AuthUrl

    @GET("{prefix}/products")
    fun listProducts(@Path(value = "prefix", encoded = true) prefix: String): n_2<ProductResults>

    @GET("{prefix}/products/loans")
    fun listLoans(@Path(value = "prefix", encoded = true) prefix: String): n_2<LoanSummary>

    @GET("{prefix}/products/investments")
    fun listInvestments(@Path(value = "prefix", encoded = true) prefix: String): n_2<PortfolioList>

    /**
     * Null query values are left out of the URL, and categoryIds adds one category_id parameter
     * per element. startDate and endDate have no defaults, so every caller must pass them, using
     * null to omit them.
     */
    @GET("{prefix}/products/transactions")
    fun listTransactions(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Query("product_id") productId: String? = null,
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("category_id") categoryIds: List<String>? = null,
        @Query("start_date") startDate: String?,
        @Query("end_date") endDate: String?
    ): n_2<TransactionResult>

    @GET("{prefix}/products/transaction-categories")
    fun listTransactionCategories(@Path(value = "prefix", encoded = true) prefix: String): n_2<TinkTransactionCategories>

    /**
     * Sends the whole CategorizationList as the request body.
     */
    @PUT("{prefix}/products/change-transaction-category")
    fun updateTransactionCategories(@Path(value = "prefix", encoded = true) prefix: String, @Body categorizationList: CategorizationList): a_2

    /**
     * product-id is marked encoded, so the product id goes into the path unescaped, like prefix.
     */
    @PUT("{prefix}/products/{product-id}/settings")
    fun updateProductSettings(@Path(value = "prefix", encoded = true) prefix: String, @Path(value = "product-id", encoded = true) productId: String, @Body productSettingsOrder: ProductExclusionData): a_2

    /**
     * Returns Unit, so only the HTTP outcome matters; a non-2xx response makes the suspend call
     * throw.
     */
    @DELETE("{prefix}/credentials/{credentialId}")
    suspend fun deleteCredential(@Path(value = "prefix", encoded = true) prefix: String, @Path("credentialId") credentialId: String, @Header("Content-Type") contentType: String)

    @GET("{prefix}/customer-enrollment/status")
    fun getCustomerEnrollmentStatus(@Path(value = "prefix", encoded = true) prefix: String): n_2<AuthorisationResult>

    /**
     * request-id is also inserted into the path unescaped.
     */
    @GET("{prefix}/payments/{request-id}/transfers")
    suspend fun getPaymentTransfers(@Path(value = "prefix", encoded = true) prefix: String, @Path(value = "request-id", encoded = true) requestId: String): PaymentTransfersEnvelope
}
