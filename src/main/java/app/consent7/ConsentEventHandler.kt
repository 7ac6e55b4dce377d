/*
 * Applies consent changes to analytics and crash reporting, reacting to bus events only while the
 * DATA_USAGE_CONSENT remote flag is on. It registers itself on the bus at construction, so its
 * handlers run as soon as an instance exists.
 */
package app.consent7

import android.content.SharedPreferences
import app.analytics2.Analytics
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.ConsentUpdateEvent
import app.events.LogoutEvent
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.ui6.CrashReportingControl

class ConsentEventHandler(
    rxBus: RxBus,
    private val crashReportingControl: CrashReportingControl,
    private val sharedPreferences: SharedPreferences,
    private val remoteConfigManager: ItemStore
) {

    init {
        rxBus.register(this)
    }

    @Subscribe
    fun onConsentChanged(event: ConsentUpdateEvent) {
        if (remoteConfigManager.isEnabled(RemoteConfigKey.DATA_USAGE_CONSENT)) {
            // Works on a copy of the tracker's map, which is then handed back whole through
            // updateConsents; analytics keys use underscores, so "crash-analytics" is looked up as
            // "crash_analytics".
            val consentMap = Analytics.tracker.getConsentMap().toMutableMap()
            // Only categories already present in the map are updated
            consentMap.replace(event.consentCategory.replace("-", "_"), event.granted)
            Analytics.tracker.updateConsents(consentMap)
            // This category also drives the crash reporter and a stored preference; revoking it
            // clears what the reporter holds as well.
            if (event.consentCategory == "crash-analytics") {
                crashReportingControl.setEnabled(event.granted)
                if (!event.granted) {
                    crashReportingControl.clear()
                }
                sharedPreferences.edit().putBoolean("pref_data_usage_settings_crashlytics", event.granted).apply()
            }
        }
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        if (remoteConfigManager.isEnabled(RemoteConfigKey.DATA_USAGE_CONSENT)) {
            val analytics = Analytics.instance
            if (analytics != null) {
                // Resets the collected consents to an empty map, and is skipped when no Analytics
                // instance exists.
                analytics.eventCollector.setConsents(LinkedHashMap())
            }
            crashReportingControl.setEnabled(false)
        }
    }
}
