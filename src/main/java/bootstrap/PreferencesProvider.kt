package bootstrap

import android.content.SharedPreferences

/**
 * The two preference stores of the app: the application-wide one and the one of the signed-in
 * user. A value is looked up in the user store first, then in the application store.
 */
open class PreferencesProvider(
    val applicationPreferences: SharedPreferences,
    val userPreferences: SharedPreferences
) {

    fun getString(key: String, default: String? = null): String? =
        if (userPreferences.contains(key)) userPreferences.getString(key, default)
        else applicationPreferences.getString(key, default)

    fun getBoolean(key: String, default: Boolean = false): Boolean =
        if (userPreferences.contains(key)) userPreferences.getBoolean(key, default)
        else applicationPreferences.getBoolean(key, default)
}
