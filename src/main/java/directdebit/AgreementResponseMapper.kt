/*
 * Reduces the older create-agreement response to its signing order id.
 */
package directdebit

import io.reactivex.rxjava3.functions.Function
import app.directdebit2.SignDirectDebitAgreement

internal object AgreementResponseMapper : Function<SignDirectDebitAgreement, String> {
    override fun apply(value: SignDirectDebitAgreement): String = value.signingOrderId
}
