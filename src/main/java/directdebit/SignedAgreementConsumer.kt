/*
 * Runs when an updated signature succeeds: gets or creates the shared cache holder, clears its
 * agreements so the next read refetches, and posts the signature's signing order id on the bus.
 * The returned proposal is not used.
 */
package directdebit

import app.agreement.AgreementProposal
import app.agreement.SigningSignature
import io.reactivex.rxjava3.functions.Consumer

internal class SignedAgreementConsumer(private val repository: DirectDebitRepository, private val signature: SigningSignature) : Consumer<AgreementProposal> {
    override fun accept(result: AgreementProposal) {
        val rxBus = repository.rxBus
        val invalidator = AgreementCacheInvalidator.instance ?: AgreementCacheInvalidator(rxBus).also {
            AgreementCacheInvalidator.instance = it
        }
        invalidator.cachedAgreements = null
        repository.rxBus.post(SigningOrderIdEvent(signature.signingOrderId))
    }
}
