package app.lazy;

import notice.model.AlertsEnvelope;

public interface SettingsProvider2 {
    /**
     * Callers receive AlertsEnvelope values through the returned F8.n_2.
     */
    F8.n_2<AlertsEnvelope> provide();

    /** The alerts, under the name the alerts cache's fetcher calls. */
    default F8.n_2<AlertsEnvelope> fetchAlerts() {
        return provide();
    }
}
