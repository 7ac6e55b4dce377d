package app.account

import app.deposit.PaymentLimitUpdateRequestBody
import app.deposit.WithdrawFtdRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The account management service: the monthly payment limit, which is changed in two steps (a
 * request answered with a signing order, then the same request with the signing result), and the
 * renewal agreement of a fixed-term deposit.
 */
interface AccountManagementApi {

    /** The server answers 409 and names the signing order in X-Cydalia-Signing-Required-With-Id. */
    @PUT("{prefix}/accounts/{accountId}/payment-limit")
    suspend fun requestPaymentLimitUpdate(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("accountId") accountId: String,
        @Body body: PaymentLimitUpdateRequestBody,
    ): Response<Unit>

    @PUT("{prefix}/accounts/{accountId}/payment-limit")
    suspend fun updatePaymentLimit(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("accountId") accountId: String,
        @Header("X-Cydalia-Authorisation-code") authCode: String,
        @Header("X-Cydalia-Signing-Order-Id") signingId: String,
        @Body body: PaymentLimitUpdateRequestBody,
    ): Response<Unit>

    @POST("{prefix}/accounts/{accountId}/renewal-agreement")
    suspend fun createRenewalAgreement(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("accountId") accountId: String,
        @Body body: WithdrawFtdRequestBody,
    ): Response<Unit>

    @DELETE("{prefix}/accounts/{accountId}/renewal-agreement")
    suspend fun deleteRenewalAgreement(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("accountId") accountId: String,
    ): Response<Unit>
}
