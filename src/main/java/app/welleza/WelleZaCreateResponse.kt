package app.welleza

import i7.b_2

/**
 * Response carrying the created dispute's id, read from card_dispute_id.
 */
data class WelleZaCreateResponse(
    @b_2("card_dispute_id") val welleZaId: String
)
