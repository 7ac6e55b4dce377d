package sessionstore

import android.content.SharedPreferences
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.LoginEvent
import app.events.LogoutEvent

/**
 * Keeps what the app remembers about sessions across process restarts: when the current session
 * started and why the last one ended. Listens on the bus from construction on.
 */
class SessionStoreSettings(
    rxBus: RxBus,
    private val preferences: SharedPreferences
) {

    init {
        rxBus.register(this)
    }

    /** Start time (epoch ms) of the current session, or null when none is open. */
    fun sessionStartedAt(): Long? =
        preferences.getLong(KEY_STARTED_AT, -1L).takeIf { it >= 0L }

    /** Why the last session ended, or null before the first logout. */
    fun lastLogoutReason(): LogoutEvent.Reason? =
        preferences.getString(KEY_LOGOUT_REASON, null)?.let { name ->
            LogoutEvent.Reason.entries.firstOrNull { it.name == name }
        }

    @Subscribe
    fun onLogin(@Suppress("UNUSED_PARAMETER") event: LoginEvent) {
        preferences.edit().putLong(KEY_STARTED_AT, System.currentTimeMillis()).apply()
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        preferences.edit()
            .remove(KEY_STARTED_AT)
            .putString(KEY_LOGOUT_REASON, event.reason?.name)
            .apply()
    }

    private companion object {
        const val KEY_STARTED_AT = "session_store_started_at"
        const val KEY_LOGOUT_REASON = "session_store_logout_reason"
    }
}
