/*
 * Request body sending a bban and its amount limit, both as strings.
 */
package app.deposit

import com.google.gson.annotations.SerializedName
data class PaymentLimitUpdateRequestBody(
    @SerializedName("bban") val bban: String,
    @SerializedName("nbi_amount_limit") val amountLimit: String
)
