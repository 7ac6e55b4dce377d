/*
 * Gson request body that carries the card type and a device string for a signing request.
 */
package app.googlepay

import cards.CardType
import com.google.gson.annotations.SerializedName
data class GooglePaySignRequest(
        @SerializedName("card_type") val cardType: CardType,
        @SerializedName("device") val device: String
)
