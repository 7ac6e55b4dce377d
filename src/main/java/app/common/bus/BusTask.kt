/*
 * Runs one of two deferred jobs chosen by kind, and can be scheduled as either a ThrowingRunnable
 * or an RxJava Action. Kind 0 pushes the argument into an RxBus relay. Any other kind drops one
 * agreement from the shared cache and then posts that agreement's id on the repository's bus.
 */
package app.common.bus

import directdebit.AgreementCacheInvalidator
import directdebit.AgreementIdEvent
import directdebit.DirectDebitRepository
import func.throwing.ThrowingRunnable
import io.reactivex.rxjava3.functions.Action

class BusTask(private val kind: Int, private val owner: Any?, private val argument: Any?) : ThrowingRunnable, Action {
    override fun run() {
        when (kind) {
            // Here owner must be an RxBus and argument must be non-null, or the cast or the !!
            // throws before the relay is reached.
            0 -> (owner as RxBus).relay.accept(argument!!)
            else -> {
                val repo = owner as DirectDebitRepository
                val bus = repo.rxBus
                // The shared cache is created on first use
                var cacheInvalidator = AgreementCacheInvalidator.instance
                if (cacheInvalidator == null) {
                    cacheInvalidator = AgreementCacheInvalidator(bus)
                    AgreementCacheInvalidator.instance = cacheInvalidator
                }
                // The argument is taken as the agreement id, and only the first cached entry whose
                // id matches it is removed.
                val agreementId = argument as String
                val cached = cacheInvalidator.cachedAgreements
                if (cached != null) {
                    val match = cached.firstOrNull { it.id == agreementId }
                    (cached as MutableCollection<Any?>).remove(match)
                }
                val event = AgreementIdEvent(agreementId)
                bus.post(event)
            }
        }
    }
}
