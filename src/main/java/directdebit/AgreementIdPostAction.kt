/*
 * Runs after an agreement signature is cancelled: gets or creates the shared cache holder, clears
 * its agreements so the next read refetches, then posts the agreement's id on the bus.
 */
package directdebit

import app.agreement.Agreement
import io.reactivex.rxjava3.functions.Action

internal class AgreementIdPostAction(
    private val repository: DirectDebitRepository,
    private val agreement: Agreement
) : Action {
    override fun run() {
        val rxBus = repository.rxBus
        val invalidator = AgreementCacheInvalidator.instance ?: AgreementCacheInvalidator(rxBus).also {
            AgreementCacheInvalidator.instance = it
        }
        invalidator.cachedAgreements = null
        rxBus.post(AgreementIdEvent(agreement.id))
    }
}
