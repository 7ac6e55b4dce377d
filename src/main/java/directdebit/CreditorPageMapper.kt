package directdebit

import app.agreement.CreditorDetails
import app.agreement.CreditorsEnvelope
import io.reactivex.rxjava3.functions.Function

/**
 * Unwraps the creditor search envelope into its list of creditors.
 */
internal object CreditorPageMapper : Function<CreditorsEnvelope, List<CreditorDetails>> {
    override fun apply(value: CreditorsEnvelope): List<CreditorDetails> = value.creditors
}
