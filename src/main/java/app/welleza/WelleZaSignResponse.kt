/*
 * Maps the JSON signing_order_id field onto signingOrderId for Gson.
 */
package app.welleza

import com.google.gson.annotations.SerializedName
data class WelleZaSignResponse(
    @SerializedName("signing_order_id") val signingOrderId: String
)
