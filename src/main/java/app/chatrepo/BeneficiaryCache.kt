/*
 * Holds a shared list of beneficiaries and a loaded flag, reached through the companion's instance
 * field. It registers with the bus when built and resets on agreement-switch and logout events.
 */
package app.chatrepo

import address.Beneficiary
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent

/**
 * A cache of a list of beneficiaries.
 */
class BeneficiaryCache(
        private val rxBus: RxBus
    ) {
    val beneficiaries: ArrayList<Beneficiary> = ArrayList()

    /**
     * Set after a fetch has filled the list; clear resets it.
     */
    var loaded: Boolean = false

    init {
        rxBus.register(this)
    }

    /**
     * Clears the cache.
     */
    fun clear() {
        beneficiaries.clear()
        loaded = false
    }

    @Subscribe
    fun onLogout(event: AgreementSwitchedEvent) {
        val instance = instance
        if (instance != null) {
            instance.clear()
        }
    }

    @Subscribe
    fun onAccountChanged(event: LogoutEvent) {
        if (instance != null) {
            clear()
            instance = null
        }
        // Runs whether or not a singleton was set.
        rxBus.unregister(this)
    }

    companion object {
        /**
         * Singleton instance for cache.
         */
        var instance: BeneficiaryCache? = null
    }
}
