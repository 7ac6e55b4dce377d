/*
 * Retrofit service whose endpoints all take a path prefix with encoded = true, so a prefix
 * containing slashes is inserted as-is. The prefix alone selects which resource is read, while
 * validateBic appends the BIC id as a normally encoded segment.
 */
package app.payment.cache

import F8.i_2
import F8.n_2
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import payment.countries.ApprovedCountries
import payment.countries.BankAddress
import payment.countries.PaymentCodeList
import payment.countries.TransferRequest
import app.loan.invoice.PaymentDetails
import retrofit2.http.Body

interface CrossborderApi {
    @GET("{prefix}")
    fun fetchCountries(@Path(encoded = true, value = "prefix") prefix: String): i_2<PaymentCodeList>

    @GET("{prefix}/validate/{bic_id}")
    fun validateBic(@Path(encoded = true, value = "prefix") prefix: String, @Path("bic_id") bicId: String): i_2<BankAddress>

    /**
     * This uses the same URL template as fetchCountries; only the prefix passed in and the parsed
     * type differ.
     */
    @GET("{prefix}")
    fun fetchBics(@Path(encoded = true, value = "prefix") prefix: String): n_2<ApprovedCountries>

    @POST("{prefix}/payment-fees")
    fun postPaymentFees(@Path(encoded = true, value = "prefix") prefix: String, @Body paymentFeeRequest: TransferRequest): i_2<PaymentDetails>
}
