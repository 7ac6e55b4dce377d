/*
 * Keeps the shared agreement cache and drops it when the bus reports an agreement switch or a
 * logout; callers create the single instance lazily and store it in the companion.
 */
package directdebit

import app.account3.ParcelableItem
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent

class AgreementCacheInvalidator(private val rxBus: RxBus) {
    companion object {
        var instance: AgreementCacheInvalidator? = null
    }

    init {
        // Registration happens on construction, so every newly created holder starts listening at
        // once.
        rxBus.register(this)
    }

    var cachedAgreements: MutableList<ParcelableItem>? = null

    @Subscribe
    fun onInvalidatingEvent(event: AgreementSwitchedEvent) {
        rxBus.unregister(this)
        instance?.cachedAgreements = null
        // Clearing the reference makes the next caller build a fresh holder, which registers
        // itself on the bus again.
        instance = null
    }

    @Subscribe
    fun onInvalidatingEvent(event: LogoutEvent) {
        rxBus.unregister(this)
        instance?.cachedAgreements = null
        instance = null
    }
}
