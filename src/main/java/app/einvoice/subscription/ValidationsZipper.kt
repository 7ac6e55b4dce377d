/*
 * Combiner for Single.zip in SubscriptionAddErrorHandler, keeping the first identifier's
 * validations first and the second's second so SubscriptionValidationHandler can tell them apart.
 */
package app.einvoice.subscription

import app.identity.IdentifierValidations
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.Pair

class ValidationsZipper :
    BiFunction<IdentifierValidations, IdentifierValidations, Pair<IdentifierValidations, IdentifierValidations>> {

    override fun apply(
        validations1: IdentifierValidations,
        validations2: IdentifierValidations
    ): Pair<IdentifierValidations, IdentifierValidations> {
        return Pair(validations1, validations2)
    }
}
