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

/**
 * Every endpoint starts from a caller-supplied prefix, and several have the bare "{prefix}" path,
 * so the prefix alone selects which resource a call hits.
 */
interface PaymentApi {

    @Pr.o_2("{prefix}")
    fun createPayment(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.a_2 payment: Transfer
    ): F8.n_2<Transfer>

    /**
     * Returns NonBankDays for a date range and country; the dates go as plain strings in whatever
     * format the caller builds.
     */
    @Pr.f_2("{prefix}")
    fun getTransactions(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.t_2("start_date") startDate: String,
        @Pr.t_2("end_date") endDate: String,
        @Pr.t_2("country_code") countryCode: String
    ): F8.i_2<NonBankDays>

    /**
     * All filters are required strings, and range travels as the Range header rather than as a
     * query parameter.
     */
    @Pr.f_2("{prefix}")
    fun getInvoices(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.t_2("type") type: String,
        @Pr.t_2("status") status: String,
        @Pr.t_2("from") from: String,
        @Pr.t_2("due") due: String,
        @Pr.t_2("id") id: String,
        @Pr.i_2("Range") range: String
    ): F8.i_2<PaymentsResponse>

    @Pr.f_2("{prefix}")
    fun getPaymentsList(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String
    ): F8.i_2<BankList>

    @Pr.f_2("{prefix}/{paymentid}")
    fun getPayment(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.s_2("paymentid") id: String
    ): F8.n_2<Transfer>

    /**
     * getAccountByIban and getAccount share the same path shape; only the prefix tells them apart.
     */
    @Pr.f_2("{prefix}/{iban}")
    fun getAccountByIban(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.s_2("iban") iban : String
    ): F8.i_2<BicCountry>

    @Pr.f_2("{prefix}/{account_key}")
    fun getAccount(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.s_2("account_key") accountKey: String
    ): F8.n_2<BankAccountDetails>

    /**
     * onlyThisOccurrence is sent as a string, so the caller decides its exact text.
     */
    @Pr.p_2("{prefix}/{paymentid}")
    fun updatePayment(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.s_2("paymentid") paymentId: String,
        @Pr.t_2("only_this_occurrence") onlyThisOccurrence: String,
        @Pr.a_2 updatedPayment: Transfer
    ): F8.n_2<Transfer>

    /**
     * onlyNextOccurrence is likewise a string query value.
     */
    @Pr.b_2("{prefix}/{paymentid}")
    fun deletePayment(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.s_2("paymentid") paymentId: String,
        @Pr.t_2("only_next_occurrence") onlyNextOccurrence: String
    ): F8.a_2

    @Pr.o_2("{prefix}/confirm")
    fun confirmPayments(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.a_2 toSign: SigningPaymentRequest
    ): F8.n_2<ConfirmResult>

    /**
     * This endpoint shares its path with completeOrderWithCode; the two differ only in whether a
     * SigningCodeRequest body is sent.
     */
    @Pr.o_2("{prefix}/complete/{orderid}")
    fun completeOrder(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.s_2("orderid") orderId: String,
    ): F8.n_2<PaymentResults>

    @Pr.o_2("{prefix}/complete/{orderid}")
    fun completeOrderWithCode(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.s_2("orderid") orderId: String,
        @Pr.a_2 paymentCode: SigningCodeRequest
    ): F8.n_2<PaymentResults>

    /**
     * The confirmation order is completed with an AuthenticationRequest body, sent to the order's
     * own path.
     */
    @Pr.p_2("{prefix}/confirmation-orders/{confirmationOrderId}")
    fun confirmConfirmationOrder(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.s_2("confirmationOrderId") confirmationOrderId: String,
        @Pr.a_2 authenticationCode: AuthenticationRequest
    ): F8.n_2<PaymentResults>

    @Pr.o_2("{prefix}/confirmation-orders")
    fun createConfirmationOrders(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.a_2 paymentIds: PaymentIdsRequest
    ): F8.n_2<ConfirmationOrder>

    /**
     * IBAN validation is a POST with the IBAN in the body, unlike getAccountByIban, which puts it
     * in the path.
     */
    @Pr.o_2("{prefix}/iban-validation")
    fun validateIban(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.a_2 ibanToValidate: Iban
    ): F8.i_2<BicCountry>

    @Pr.f_2("{prefix}/loan-invoices")
    fun getLoanInvoices(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String
    ): F8.i_2<PelriVanBatch>

    @Pr.f_2("{prefix}/loans/{loan-id}/invoices")
    fun getLoanInvoicesByLoanId(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.s_2("loan-id") loanId: String
    ): F8.i_2<PelriVanBatch>

    @Pr.f_2("{prefix}/loans/{loan-id}/invoices/{invoice-id}")
    fun getPelriVan(
        @Pr.s_2(value = "prefix", encoded = true)prefix: String,
        @Pr.s_2("loan-id") loanId: String,
        @Pr.s_2("invoice-id") invoiceId: String
    ): F8.n_2<PelriVanDetails>

    /**
     * The parameters named type and status carry the from_date and to_date query values, and the
     * caller supplies the Content-Type header.
     */
    @Pr.f_2("{prefix}/agreements/document/archive-details")
    fun getArchiveDetails(
        @Pr.s_2(
            value = "prefix",
            encoded = true
        ) prefix: String,
        @Pr.t_2("from_date") type: String,
        @Pr.t_2("to_date") status: String,
        @Pr.i_2("Content-Type") contentType: String
    ): F8.n_2<PinkPdfList>
}
