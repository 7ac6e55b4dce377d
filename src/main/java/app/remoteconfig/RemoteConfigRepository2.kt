/*
 * Serves typed remote config values for each RemoteConfigKey and falls back to local defaults
 * whenever reading from the client throws. The defaults are built once in init from each key's
 * declared value, overridden by strings that DefaultConfigStore persisted earlier. clear starts
 * one background setup that applies the fetch settings and sets the defaults. It then activates
 * the values, or fetches and activates them if activation fails, saves all values for the next
 * start and posts RemoteConfigInitializedEvent. Any failure is logged together with the name of
 * the stage that was running.
 */
package app.remoteconfig

import app.analytics2.Analytics
import app.common.bus.RxBus
import app.utils.awaitTask
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import nb.common.config.AppVariant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

open class RemoteConfigRepository2(
  private val remoteConfigWrapper: RemoteConfigClient,
  private val variant: AppVariant,
  private val rxBus: RxBus,
  private val defaultConfigStore: DefaultConfigStore,
) : ItemStore() {

  private val dispatcher: CoroutineDispatcher = Dispatchers.IO

  @Volatile
  private var initializing = false

  private val defaults = LinkedHashMap<String, Any>()

  init {

    // Initialize default values
    for (key in RemoteConfigKey.values()) {
      val defaultConfigValue = key.defaultValue

      val persistedValue = runCatching {

        val fromSharedPrefs = defaultConfigStore.sharedPreferences
          .getString(key.key, null)

        when {
          // With no persisted string, an Int default is widened to Long, so the Long casts used
          // later succeed; for example, 5 becomes 5L.
          fromSharedPrefs == null -> (defaultConfigValue as? Int)?.toLong() ?: defaultConfigValue
          defaultConfigValue is Boolean -> fromSharedPrefs.toBoolean()
          // Int keys are read back as Long here too; a string that does not parse throws and falls
          // back below.
          defaultConfigValue is Long || defaultConfigValue is Int -> fromSharedPrefs.toLong()
          defaultConfigValue is Double -> fromSharedPrefs.toDouble()
          else -> fromSharedPrefs
        }
      }

      // If parsing failed, the key keeps its declared default.
      defaults[key.key] = persistedValue.getOrNull() ?: defaultConfigValue
    }
  }

  final override fun getStorage(): Flow<String?> = remoteConfigWrapper.getUpdates()

  final override fun isEnabled(config: RemoteConfigKey): Boolean {
    return runCatching {
      remoteConfigWrapper.getBoolean(config.key)
    }.getOrElse { defaults[config.key] as Boolean }
  }

  final override fun getTimestamp(config: RemoteConfigKey): Long {
    return runCatching {
      remoteConfigWrapper.getLong(config.key)
    }.getOrDefault(defaults[config.key] as Long)
  }

  final override fun getKey(config: RemoteConfigKey): String {
    return runCatching {
      remoteConfigWrapper.getString(config.key)
    }.getOrDefault(defaults[config.key] as String)
  }

  final override fun isExpired(config: RemoteConfigKey): Boolean {
    return runCatching {

      val value = remoteConfigWrapper.getValue(config.key)

      // The check is chosen by the type of the declared default, so a String key counts only when
      // it is non-empty.
      when (config.defaultValue) {
        is String -> value.asString().isNotEmpty()
        is Boolean -> value.asBoolean()
        is Long -> value.asLong() > 0L // false for -1 and 0
        is Int -> value.asLong() > 0L
        is Double -> value.asDouble() > 0.0
        else -> false
      }
    }.getOrElse { false }
  }

  final override fun clear() {
    // The flag makes repeated calls return at once until the launched setup finishes and resets
    // it.
    synchronized(this) {
      if (initializing) return
      initializing = true
    }

    GlobalScope.launch(dispatcher) {

      var stage = ""

      try {

        stage = "config setting"

        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(
          if (AppVariant.BuildEnvironment.DEBUG == variant.buildEnvironment) 5L else 3600L
        ).build()
        remoteConfigWrapper.setConfigSettingsAsync(configSettings).awaitTask()

        stage = "set defaults"
        remoteConfigWrapper.setDefaultsAsync(defaults).awaitTask()

        // If activation throws, the error is logged and fetch then activate is tried instead; a
        // failure there reaches the outer catch.
        runCatching {
          remoteConfigWrapper.activate().awaitTask()
        }.exceptionOrNull()?.let {

          // log this exception.

          Analytics.tracker.logException(
            throwable = it,
            errorName = "remote_config_error",
            retryUrl = "init error: fetch and activate: ${it.message}",
            errorId = null
          )

          stage = "activate last fetched"

          remoteConfigWrapper.fetchAndActivate().awaitTask()
        }

        // persist the default values
        stage = "store defaults"
        // These saved values become the init defaults the next time the repository is constructed.
        defaultConfigStore.storeDefaults(remoteConfigWrapper.getAll())

        stage = "dump configs"

        // Post the event
        stage = "post event"
        rxBus.post(RemoteConfigInitializedEvent())
      } catch (t: Throwable) {
        Analytics.tracker.logException(
          throwable = t,
          errorName = "remote_config_error",
          retryUrl = "init error: $stage: ${t.message}",
          errorId = null
        )
      }

      // The flag is reset after both success and a logged failure, so a later clear can run setup
      // again.
      initializing = false
    }
  }
}
