/*
 * Holds the transaction-detail API and its path prefix, and owns a process-wide map that
 * EvictOnError removes keys from. The map is cleared on agreement switch and on logout. Logout
 * also unregisters the instance from the bus, so later events no longer reach it.
 */
package bank.transactions

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent

@Suppress("unused") // method used by reflection
class TransactionRepository(
    val api: TransactionDetailApi,
    private val prefix: String,
    private val rxBus: RxBus
) {
    /** The path prefix the details requests are sent under. */
    val clientConfig: String
        get() = prefix

    companion object {
        val cache = HashMap<String, Any>()
    }

    init {
        rxBus.register(this)
    }

    @Subscribe
    fun onAccountEvent(@Suppress("UNUSED_PARAMETER") event: AgreementSwitchedEvent) {
        cache.clear()
    }

    @Subscribe
    fun onRefreshEvent(@Suppress("UNUSED_PARAMETER") event: LogoutEvent) {
        cache.clear()
        rxBus.unregister(this)
    }
}
