/*
 * Pairs the two validation results in argument order, first identification value first, which is
 * the order ValidationConsumer reads them in.
 */
package app.einvoice.subscription

import app.identity.IdentifierValidations
import kotlin.Pair

internal object ValidationsZipper2 : I8.c_2<IdentifierValidations, IdentifierValidations, Pair<IdentifierValidations, IdentifierValidations>> {
    override fun c(validations1: IdentifierValidations, validations2: IdentifierValidations): Pair<IdentifierValidations, IdentifierValidations> {
        return Pair(validations1, validations2)
    }
}
