/*
 * Request body of three private strings serialized as pan_id, client_ecckey and client_random.
 */
package app.card2

import com.google.gson.annotations.SerializedName
class PinKeyExchangeRequest(
    @SerializedName("pan_id") private val panId: String,
    @SerializedName("client_ecckey") private val clientKey: String,
    @SerializedName("client_random") private val clientRandom: String
)
