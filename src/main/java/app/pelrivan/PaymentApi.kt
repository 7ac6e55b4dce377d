/*
 * Retrofit interface for the payment back end. It covers creating, reading, updating and deleting
 * transfers, account and bank lookups, the signing and confirmation steps, loan invoices and an
 * agreement archive. Each route opens with a prefix marked encoded, so Retrofit inserts it as
 * given and a multi-segment prefix keeps its slashes, while the other path values are
 * percent-encoded. Several methods share the bare {prefix} or {prefix}/{value} shape and differ
 * only in the prefix passed and the type the reply is read into, so a wrong prefix reaches another
 * resource instead of failing at compile time.
 */
package app.pelrivan

import app.billing.AuthenticationRequest
import app.billing.BankList
import app.billing.ConfirmResult
import app.billing.ConfirmationOrder
import app.billing.Iban
import app.billing.NonBankDays
import app.billing.PaymentIdsRequest
import app.billing.SigningCodeRequest
import app.billing.SigningPaymentRequest
import app.loan.invoice.BankAccountDetails
import app.loan.invoice.BicCountry
import app.loan.invoice.PelriVanBatch
import app.loan.invoice.PelriVanDetails
import app.loan.invoice.PaymentResults
import app.loan.invoice.PaymentsResponse
import app.loan.invoice.PinkPdfList
import app.loan.invoice.Transfer
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentApi {

    @POST("{prefix}")
    fun createPayment(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Body payment: Transfer
    ): F8.n_2<Transfer>

    /**
     * Sends a date range and a country code and reads the reply as NonBankDays; the date strings
     * go out exactly as the caller formats them.
     */
    @GET("{prefix}")
    fun getTransactions(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Query("start_date") startDate: String,
        @Query("end_date") endDate: String,
        @Query("country_code") countryCode: String
    ): F8.i_2<NonBankDays>

    /**
     * All five filters are required strings, and the Range header goes with every call so the
     * caller can ask for one slice of the invoice list.
     */
    @GET("{prefix}")
    fun getInvoices(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Query("type") type: String,
        @Query("status") status: String,
        @Query("from") from: String,
        @Query("due") due: String,
        @Query("id") id: String,
        @Header("Range") range: String
    ): F8.i_2<PaymentsResponse>

    @GET("{prefix}")
    fun getPaymentsList(
        @Path(value = "prefix", encoded = true)prefix: String
    ): F8.i_2<BankList>

    @GET("{prefix}/{paymentid}")
    fun getPayment(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Path("paymentid") id: String
    ): F8.n_2<Transfer>

    /**
     * This has the same route shape as getPayment and getAccount, and only the prefix tells them
     * apart; the IBAN is percent-encoded like any normal path segment.
     */
    @GET("{prefix}/{iban}")
    fun getAccountByIban(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Path("iban") iban : String
    ): F8.i_2<BicCountry>

    @GET("{prefix}/{account_key}")
    fun getAccount(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Path("account_key") accountKey: String
    ): F8.n_2<BankAccountDetails>

    /**
     * The flag travels as a caller-formatted string in only_this_occurrence, and the full updated
     * Transfer is sent as the body.
     */
    @PUT("{prefix}/{paymentid}")
    fun updatePayment(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Path("paymentid") paymentId: String,
        @Query("only_this_occurrence") onlyThisOccurrence: String,
        @Body updatedPayment: Transfer
    ): F8.n_2<Transfer>

    /**
     * Unlike updatePayment, the flag here is named only_next_occurrence.
     */
    @DELETE("{prefix}/{paymentid}")
    fun deletePayment(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Path("paymentid") paymentId: String,
        @Query("only_next_occurrence") onlyNextOccurrence: String
    ): F8.a_2

    @POST("{prefix}/confirm")
    fun confirmPayments(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Body toSign: SigningPaymentRequest
    ): F8.n_2<ConfirmResult>

    /**
     * completeOrder and completeOrderWithCode post to the same route; the only difference is
     * whether a SigningCodeRequest body is sent.
     */
    @POST("{prefix}/complete/{orderid}")
    fun completeOrder(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Path("orderid") orderId: String,
    ): F8.n_2<PaymentResults>

    @POST("{prefix}/complete/{orderid}")
    fun completeOrderWithCode(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Path("orderid") orderId: String,
        @Body paymentCode: SigningCodeRequest
    ): F8.n_2<PaymentResults>

    /**
     * This step uses PUT on a single confirmation order id with an AuthenticationRequest body,
     * while createConfirmationOrders posts a set of payment ids.
     */
    @PUT("{prefix}/confirmation-orders/{confirmationOrderId}")
    fun confirmConfirmationOrder(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Path("confirmationOrderId") confirmationOrderId: String,
        @Body authenticationCode: AuthenticationRequest
    ): F8.n_2<PaymentResults>

    @POST("{prefix}/confirmation-orders")
    fun createConfirmationOrders(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Body paymentIds: PaymentIdsRequest
    ): F8.n_2<ConfirmationOrder>

    @POST("{prefix}/iban-validation")
    fun validateIban(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Body ibanToValidate: Iban
    ): F8.i_2<BicCountry>

    @GET("{prefix}/loan-invoices")
    fun getLoanInvoices(
        @Path(value = "prefix", encoded = true)prefix: String
    ): F8.i_2<PelriVanBatch>

    @GET("{prefix}/loans/{loan-id}/invoices")
    fun getLoanInvoicesByLoanId(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Path("loan-id") loanId: String
    ): F8.i_2<PelriVanBatch>

    @GET("{prefix}/loans/{loan-id}/invoices/{invoice-id}")
    fun getPelriVan(
        @Path(value = "prefix", encoded = true)prefix: String,
        @Path("loan-id") loanId: String,
        @Path("invoice-id") invoiceId: String
    ): F8.n_2<PelriVanDetails>

    /**
     * The Kotlin parameters type and status fill the from_date and to_date queries, and the
     * Content-Type header is set per call even though this is a GET.
     */
    @GET("{prefix}/agreements/document/archive-details")
    fun getArchiveDetails(
        @Path(
            value = "prefix",
            encoded = true
        ) prefix: String,
        @Query("from_date") type: String,
        @Query("to_date") status: String,
        @Header("Content-Type") contentType: String
    ): F8.n_2<PinkPdfList>
}
