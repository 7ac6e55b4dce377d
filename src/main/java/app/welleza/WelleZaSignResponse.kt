package app.welleza

import i7.b_2

/**
 * Response carrying the signing order id, read from signing_order_id.
 */
data class WelleZaSignResponse(
    @b_2("signing_order_id") val signingOrderId: String
)
