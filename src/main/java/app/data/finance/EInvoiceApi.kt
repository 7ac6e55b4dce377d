/*
 * Declares the Retrofit endpoints for e-invoice subscriptions, invoicers, proposals, autopayment
 * and the receiver, all under a caller-supplied prefix. Each method becomes one HTTP request. The
 * prefix is inserted unescaped, so it may span several path segments, while id placeholders are
 * percent-escaped as single segments. Every method except the HEAD probe declares a JSON content
 * type, including those without a body, and only getReceiver is a suspend function.
 */
package app.data.finance

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.DELETE
import retrofit2.http.PATCH
import retrofit2.http.HEAD
import retrofit2.http.Path
import retrofit2.http.Query
import F8.a_2
import F8.f_2
import F8.n_2
import retrofit2.Response
import app.identity.AutoPaymentInfo
import app.identity.CodeValue
import app.identity.IdentificationValues
import app.identity.IdentifierOrder
import app.identity.IdentifierValidations
import app.identity.Invoicer
import app.identity.InvoicersEnvelope
import app.identity.Receiver
import app.identity.ReceiverOrder
import app.identity.ReceiverProposalsEnvelope
import app.identity.Subscription
import app.identity.SubscriptionUpdate
import app.identity.SubscriptionsEnvelope

interface EInvoiceApi {

    /**
     * Sends the SubscriptionUpdate as the JSON body, serialized by whichever converter the
     * Retrofit instance was built with.
     */
    @POST("{prefix}/einvoices/subscriptions")
    @Headers("Content-Type: application/json")
    fun createSubscription(@Path("prefix", encoded = true) prefix: String,
                           @Body values: SubscriptionUpdate): a_2

    @GET("{prefix}/einvoices/subscriptions")
    @Headers("Content-Type: application/json")
    fun getSubscriptions(@Path("prefix", encoded = true) prefix: String): n_2<SubscriptionsEnvelope>

    /**
     * subscriptionId is escaped, so an id containing a slash stays one segment.
     */
    @GET("{prefix}/einvoices/subscriptions/{subscriptionId}")
    @Headers("Content-Type: application/json")
    fun getSubscription(@Path("prefix", encoded = true) prefix: String,
                        @Path("subscriptionId") subscriptionId: String): n_2<Subscription>

    /**
     * PATCH sends only IdentificationValues, not a full SubscriptionUpdate.
     */
    @PATCH("{prefix}/einvoices/subscriptions/{subscriptionId}")
    @Headers("Content-Type: application/json")
    fun updateSubscription(@Path("prefix", encoded = true) prefix: String,
                           @Path("subscriptionId") subscriptionId: String,
                           @Body values: IdentificationValues): a_2

    @DELETE("{prefix}/einvoices/subscriptions/{subscriptionId}")
    @Headers("Content-Type: application/json")
    fun deleteSubscription(@Path("prefix", encoded = true) prefix: String,
                           @Path("subscriptionId") subscriptionId: String): f_2<ReceiverOrder>

    @GET("{prefix}/einvoices/invoicers/{invoicerId}")
    @Headers("Content-Type: application/json")
    fun getInvoicer(@Path("prefix", encoded = true) prefix: String,
                    @Path("invoicerId") invoicerId: String): n_2<Invoicer>

    @GET("{prefix}/einvoices/invoicers")
    @Headers("Content-Type: application/json")
    fun searchInvoicers(
            @Path("prefix", encoded = true) prefix: String,
            @Query("search_name") searchName: String? = null,
            @Query("account_type") accountType: String? = null,
            @Query("account_number") accountNumber: String? = null,
            @Query("invoice_category") invoiceCategory: String? = null
    ): n_2<InvoicersEnvelope>

    /**
     * The literal identifier-validation segment sits where getSubscription puts an id, and
     * Retrofit's string conversion turns identifierOrder into its query text.
     */
    @GET("{prefix}/einvoices/subscriptions/identifier-validation")
    @Headers("Content-Type: application/json")
    fun validateIdentifier(@Path("prefix", encoded = true) prefix: String,
                           @Query("identification_text") identificationText: String,
                           @Query("identifier_order") identifierOrder: IdentifierOrder,
                           @Query("invoicer_id") invoicerId: String): n_2<IdentifierValidations>

    @PUT("{prefix}/einvoices/subscriptions/{subscription-id}/autopayment")
    @Headers("Content-Type: application/json")
    fun updateAutoPayment(@Path("prefix", encoded = true) prefix: String,
                          @Path("subscription-id") subscriptionId: String,
                          @Body autoPaymentInfo: AutoPaymentInfo): f_2<ReceiverOrder>

    @DELETE("{prefix}/einvoices/subscriptions/{subscription-id}/autopayment")
    @Headers("Content-Type: application/json")
    fun deleteAutoPayment(@Path("prefix", encoded = true) prefix: String,
                          @Path("subscription-id") subscriptionId: String): f_2<ReceiverOrder>

    /**
     * Fetches the full proposal list, while probeProposals asks the same URL with HEAD for the
     * count alone.
     */
    @GET("{prefix}/einvoices/proposals")
    @Headers("Content-Type: application/json")
    fun getProposals(@Path("prefix", encoded = true) prefix: String): n_2<ReceiverProposalsEnvelope>

    // Only the response headers are needed (see TotalCountMapper).
    @HEAD("{prefix}/einvoices/proposals")
    fun probeProposals(@Path("prefix", encoded = true) prefix: String): n_2<Response<Void>>

    /**
     * Accepting a proposal is a bodiless POST to the subscriptions collection with the proposal id
     * as the last segment; the same URL shape under GET, PATCH or DELETE addresses an existing
     * subscription.
     */
    @POST("{prefix}/einvoices/subscriptions/{proposalId}")
    @Headers("Content-Type: application/json")
    fun acceptProposal(@Path("prefix", encoded = true) prefix: String,
                       @Path("proposalId") proposalId: String): a_2

    @DELETE("{prefix}/einvoices/proposals/{proposalId}")
    @Headers("Content-Type: application/json")
    fun deleteProposal(@Path("prefix", encoded = true) prefix: String,
                       @Path("proposalId") proposalId: String): a_2

    /**
     * As a suspend function it returns the decoded Receiver directly, so a non-2xx reply surfaces
     * as a thrown HttpException rather than a wrapped result.
     */
    @GET("{prefix}/einvoices/receiver")
    @Headers("Content-Type: application/json")
    suspend fun getReceiver(@Path("prefix", encoded = true) prefix: String): Receiver

    /**
     * Completes an order by posting the CodeValue signature, and both the subscription-id and
     * order-id segments must be filled.
     */
    @POST("{prefix}/einvoices/subscriptions/{subscription-id}/completions/{order-id}")
    @Headers("Content-Type: application/json")
    fun completeOrder(@Path("prefix", encoded = true) prefix: String,
                      @Path("subscription-id") subscriptionId: String,
                      @Path("order-id") orderId: String,
                      @Body signature: CodeValue): a_2
}
