package app.bramevio

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.LogoutEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import notice.model.Alert

/**
 * Holds the customer's alerts (notices) last loaded in this session, so screens can read them
 * without loading them again. Emptied on logout.
 */
class AlertsStore(rxBus: RxBus) {

    private val state = MutableStateFlow<List<Alert>>(emptyList())

    /** The latest alerts; empty until loaded and after logout. */
    val alerts: StateFlow<List<Alert>> = state

    init {
        // Registration makes onLogout receive LogoutEvent from the bus.
        rxBus.register(this)
    }

    fun update(alerts: List<Alert>) {
        state.value = alerts
    }

    fun clear() {
        state.value = emptyList()
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        clear()
    }
}
