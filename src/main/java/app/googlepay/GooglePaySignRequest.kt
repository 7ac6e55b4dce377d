package app.googlepay

import cards.CardType
import i7.b_2

/**
 * There is no perform check, so the device value is sent as given, even if empty.
 */
data class GooglePaySignRequest(
        @b_2("card_type") val cardType: CardType,
        @b_2("device") val device: String
)
