/*
 * Unwraps a page of agreements from its response envelope for use in an Rx map.
 */
package directdebit

import app.agreement.Agreement
import app.agreement.AgreementsEnvelope
import io.reactivex.rxjava3.functions.Function

internal object AgreementPageMapper : Function<AgreementsEnvelope, List<Agreement>> {
    override fun apply(value: AgreementsEnvelope): List<Agreement> = value.agreements
}
