/*
 * Copies the fetched remote config values for each RemoteConfigKey into a private preferences file
 * as strings, so the repository can read them back as defaults the next time it is built.
 */
package app.remoteconfig

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

/**
 * Persists remote config values in shared preferences so that they can be used as defaults.
 */
class DefaultConfigStore(applicationContext: Context) {

  val sharedPreferences: SharedPreferences = applicationContext.getSharedPreferences(
    "remoteconfig_defaults", Context.MODE_PRIVATE
  )

  fun storeDefaults(newValues: Map<String, FirebaseRemoteConfigValue>) {
    val editor = sharedPreferences.edit()
    // Clearing first removes keys missing from the new map, so only current values remain.
    editor.clear()

    for (key in RemoteConfigKey.values()) {
      val sharedPreferenceKey = key.key
      val value = newValues[sharedPreferenceKey] ?: continue
      runCatching {
        editor.putString(sharedPreferenceKey, value.asString())
      }
    }
    editor.apply()
  }
}
