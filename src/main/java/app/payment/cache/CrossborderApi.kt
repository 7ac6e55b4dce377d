package app.payment.cache

import F8.i_2
import F8.n_2
import Pr.f_2
import Pr.o_2
import Pr.s_2
import payment.countries.ApprovedCountries
import payment.countries.BankAddress
import payment.countries.PaymentCodeList
import payment.countries.TransferRequest
import app.loan.invoice.PaymentDetails

interface CrossborderApi {
    /**
     * Every call takes its full path prefix from the caller, marked encoded. bic_id is not marked
     * encoded.
     */
    @f_2("{prefix}")
    fun fetchCountries(@s_2(encoded = true, value = "prefix") prefix: String): i_2<PaymentCodeList>

    @f_2("{prefix}/validate/{bic_id}")
    fun validateBic(@s_2(encoded = true, value = "prefix") prefix: String, @s_2("bic_id") bicId: String): i_2<BankAddress>

    /**
     * Unlike the other calls, this returns n_2 rather than i_2.
     */
    @f_2("{prefix}")
    fun fetchBics(@s_2(encoded = true, value = "prefix") prefix: String): n_2<ApprovedCountries>

    @o_2("{prefix}/payment-fees")
    fun postPaymentFees(@s_2(encoded = true, value = "prefix") prefix: String, @Pr.a_2 paymentFeeRequest: TransferRequest): i_2<PaymentDetails>
}
