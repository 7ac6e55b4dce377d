/*
 * Maps a Card to its card number, throwing IllegalArgumentException when that is null.
 */
package app.cards2

import app.card2.Card
import func.throwing.ThrowingFunction

object CardNumberExtractor : ThrowingFunction<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return requireNotNull((t as Card).getCardNumber())
    }
}
