package app.bramevio

import app.lazy.SettingsProvider2
import kotlinx.coroutines.flow.StateFlow
import notice.model.Alert
import notice.model.AlertsEnvelope

/**
 * The customer's alerts: loads them from the customer communications service and keeps what was
 * loaded in the session's [AlertsStore].
 */
class AlertsRepository(
    private val service: SettingsProvider2,
    private val store: AlertsStore,
) {

    /** The alerts held for this session. */
    val alerts: StateFlow<List<Alert>>
        get() = store.alerts

    /** Requests the alerts from the service. */
    fun fetchAlerts(): F8.n_2<AlertsEnvelope> = service.fetchAlerts()

    /** Keeps a loaded envelope's alerts in the store. */
    fun onAlertsLoaded(envelope: AlertsEnvelope) {
        store.update(envelope.alerts)
    }
}
