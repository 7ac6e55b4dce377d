/*
 * Maps the JSON card_dispute_id field onto welleZaId for Gson.
 */
package app.welleza

import com.google.gson.annotations.SerializedName
data class WelleZaCreateResponse(
    @SerializedName("card_dispute_id") val welleZaId: String
)
