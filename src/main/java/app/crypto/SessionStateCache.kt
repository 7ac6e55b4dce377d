/*
 * Holds a card session and a keyed card cache, clearing them when RxBus delivers an
 * agreement-switch, cache-clear or logout event. The handlers act on the shared companion instance
 * rather than this, and logout also drops that instance and unregisters this object from the bus.
 */
package app.crypto

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.ClearCardsCacheEvent
import app.events.LogoutEvent

class SessionStateCache(private val rxBus: RxBus) {

    internal var session: d9.d_2<app.card2.Card>? = null
    internal val cache = HashMap<String, d9.f_2<app.card2.Card>>(4)

    init {
        rxBus.register(this)
    }

    fun clear() {
        session = null
        cache.clear()
    }

    @Subscribe
    fun onAccountEvent(event: AgreementSwitchedEvent) {
        instance?.clear()
    }

    @Subscribe
    fun onLogoutEvent(event: LogoutEvent) {
        instance?.clear()
        instance = null
        rxBus.unregister(this)
    }

    @Subscribe
    fun onUserChangedEvent(event: ClearCardsCacheEvent) {
        instance?.clear()
    }

    companion object {
        @Volatile internal var instance: SessionStateCache? = null
    }
}
