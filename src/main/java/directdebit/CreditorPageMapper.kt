/*
 * Unwraps a page of creditors from its response envelope for use in an Rx map.
 */
package directdebit

import app.agreement.Creditor
import app.agreement.CreditorsEnvelope
import io.reactivex.rxjava3.functions.Function

internal object CreditorPageMapper : Function<CreditorsEnvelope, List<Creditor>> {
    override fun apply(value: CreditorsEnvelope): List<Creditor> = value.creditors
}
