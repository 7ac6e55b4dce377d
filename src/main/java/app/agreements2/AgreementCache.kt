/*
 * Keeps the last fetched service list for the whole app through a shared instance, clearing it
 * when the agreement is switched and dropping the instance at logout.
 */
package app.agreements2

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import app.signing5.ServiceList

class AgreementCache(val bus: RxBus) {
    var cachedServices: ServiceList? = null

    init {
        bus.register(this)
    }

    @Subscribe
    fun onAccountChanged(event: AgreementSwitchedEvent) {
        instance?.cachedServices = null
    }

    @Subscribe
    fun onSessionEnded(event: LogoutEvent) {
        instance?.cachedServices = null
        instance = null
        // Unregistering lets this object go; the repository builds a fresh one on its next call.
        bus.unregister(this)
    }

    companion object {
        var instance: AgreementCache? = null
    }
}
