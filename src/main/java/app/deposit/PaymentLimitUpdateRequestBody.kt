package app.deposit

import i7.b_2

/**
 * The limit is sent as a String under the key nbi_amount_limit.
 */
data class PaymentLimitUpdateRequestBody(
    @b_2("bban") val bban: String,
    @b_2("nbi_amount_limit") val amountLimit: String
)
