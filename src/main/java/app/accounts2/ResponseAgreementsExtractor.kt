/*
 * Takes the agreement collection out of a response envelope so the list request can filter each
 * agreement.
 */
package app.accounts2

import I8.g_2
import app.agreements.model.Agreement
import app.agreements.model.AgreementEnvelope

object ResponseAgreementsExtractor :
    g_2<AgreementEnvelope, Iterable<Agreement>> {
    override fun apply_2(responseAgreements: AgreementEnvelope): Iterable<Agreement> {
        return responseAgreements.agreements
    }
}
