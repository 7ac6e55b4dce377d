/*
 * Gson request body for Google Pay enrolment that carries the wallet account id, the device id,
 * the card type and a GooglePaySignature, each under its snake_case key.
 */
package app.googlepay

import cards.CardType
import com.google.gson.annotations.SerializedName
data class GooglePayEnrolmentRequest(
    @SerializedName("client_wallet_account_id") val clientWalletAccountId: String,
    @SerializedName("client_device_id") val clientDeviceId: String,
    @SerializedName("card_type") val cardType: CardType,
    @SerializedName("signature") val signature: GooglePaySignature
)
