/*
 * Puts Firebase Remote Config behind RemoteConfigClient by forwarding each call to an instance
 * fetched once at construction. If getting that instance fails, the error is logged to analytics
 * and the field stays null. After that, every forwarding method throws IllegalStateException
 * instead of returning a value. getUpdates turns config update events into a flow of one string
 * value.
 */
package app.remoteconfig

import app.analytics2.Analytics
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.configUpdates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class RemoteConfigWrapper : RemoteConfigClient {

    private val remoteConfig: FirebaseRemoteConfig?

    init {
        // An anonymous function invoked at once, so a failing getInstance is caught and logged
        // instead of failing construction.
        remoteConfig = fun(): FirebaseRemoteConfig? {
            val f = runCatching { FirebaseRemoteConfig.getInstance() }
            f.onFailure(fun(exception: Throwable) {
                Analytics.tracker.logException(
                    exception,
                    "remote_config_error",
                    "init error: failed to get instance: ${exception.message}"
                )
            })
            return f.getOrNull()
        }()
    }

    override fun setDefaultsAsync(defaults: LinkedHashMap<String, Any>): Task<Void?> {
        return requireRemoteConfig().setDefaultsAsync(defaults)
    }

    override fun getBoolean(key: String): Boolean {
        return requireRemoteConfig().getBoolean(key)
    }

    override fun getLong(key: String): Long {
        return requireRemoteConfig().getLong(key)
    }

    override fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        return requireRemoteConfig().setConfigSettingsAsync(settings)
    }

    override fun fetchAndActivate(): Task<Boolean?> {
        return requireRemoteConfig().fetchAndActivate()
    }

    override fun activate(): Task<Boolean?> {
        return requireRemoteConfig().activate()
    }

    override fun getString(key: String): String {
        return requireRemoteConfig().getString(key)
    }

    override fun getAll(): Map<String, FirebaseRemoteConfigValue> {
        return requireRemoteConfig().getAll()
    }

    override fun getValue(key: String): FirebaseRemoteConfigValue {
        return requireRemoteConfig().getValue(key)
    }

    /**
     * The one null check shared by all forwarding methods; callers get an IllegalStateException
     * when setup failed.
     */
    private fun requireRemoteConfig(): FirebaseRemoteConfig {
        return remoteConfig ?: throw IllegalStateException("Required value was null.")
    }

    /**
     * Emits the current value of the blacklisted accessibility services first and again on every config update.
     * Errors end the flow silently.
     */
    override fun getUpdates(): Flow<String> {
        val key = "blacklisted_accessibility_service"
        // Read when getUpdates is called, not when the flow is collected, so a missing instance
        // throws here and the flow's catch does not absorb it.
        val configUpdates = requireRemoteConfig().configUpdates
        return flow {
            // Each update reads the key again with getString instead of using the update's
            // payload, so the value emitted is whatever is active at that moment.
            configUpdates.collect { emit(getString(key)) }
        }
            .onStart { emit(getString(key)) }
            .catch { }
    }
}
