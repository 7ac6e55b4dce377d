package app.tapandpay.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A request to add a card to the Google Pay wallet by push provisioning: the card network and
 * token service provider codes, the issuer's encrypted payment card data, the card number the
 * wallet shows the last digits of, the card's display name and, optionally, the user's address.
 */
@Parcelize
class TokenRequest(
    val network: Int,
    val tokenServiceProvider: Int,
    val opaquePaymentCard: ByteArray,
    val pan: String,
    val displayName: String,
    val userAddress: Parcelable?,
) : Parcelable
