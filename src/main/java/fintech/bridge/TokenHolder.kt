/*
 * Holds the cached subscription access and resets bridge state on an agreement switch, a logout or
 * an account change, each received through the bus.
 */
package fintech.bridge

import accounts.AccountChangedEvent
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import app.fintech.bridge.TokenManager as BridgeManager
import org.koin.core.component.KoinComponent
import cytezo.CytezoSubscriptionsAccess

class TokenHolder(val rxBus: RxBus, val bridgeManager: BridgeManager) :
    KoinComponent {

    companion object {
        internal const val CYTEZO_SCOPE_ID = "cytezo_scope_id"
    }

    var token: CytezoSubscriptionsAccess? = null


    /**
     * Closes the Koin scope if it exists and drops both the cached token and the manager's shared
     * instance. It then unregisters, so later events no longer reach this holder until it
     * registers again.
     */
    fun clear() {
        val scope = getKoin().getScopeOrNull(CYTEZO_SCOPE_ID)
        scope?.close()
        token = null
        // Drops the bridge's shared instance
        BridgeManager.instance = null
        rxBus.unregister(this)
    }

    @Subscribe
    fun onLoggedOut(event: AgreementSwitchedEvent) {
        clear()
    }

    @Subscribe
    fun onSessionEnded(event: LogoutEvent) {
        clear()
    }

    @Subscribe
    fun onAccountChanged(event: AccountChangedEvent) {
        clear()
    }
}
