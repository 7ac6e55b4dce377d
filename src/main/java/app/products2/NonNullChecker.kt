/*
 * Accepts personalization settings and discards them, so a subscriber can ignore the emitted
 * value.
 */
package app.products2

import app.personalization.PersonalizationSettings
import io.reactivex.rxjava3.functions.Consumer

object NonNullChecker : Consumer<PersonalizationSettings> {
    override fun accept(t: PersonalizationSettings) {
        // The received settings are ignored.
    }
}
