package app.googlepay

import cards.CardType
import i7.b_2

/**
 * The signature is nested and carries the signing order id and authorization code.
 */
data class GooglePayEnrolmentRequest(
    @b_2("client_wallet_account_id") val clientWalletAccountId: String,
    @b_2("client_device_id") val clientDeviceId: String,
    @b_2("card_type") val cardType: CardType,
    @b_2("signature") val signature: GooglePaySignature
)
