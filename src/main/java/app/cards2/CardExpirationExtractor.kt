/*
 * Maps a Card to its expiration, throwing IllegalArgumentException when that is null.
 */
package app.cards2

import app.card2.Card
import func.throwing.ThrowingFunction5

object CardExpirationExtractor : ThrowingFunction5<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        return requireNotNull((t as Card).expiration)
    }
}
