package settings

import android.content.SharedPreferences

/**
 * The app's settings, kept in the application preferences (the file that outlives a customer's
 * logout); reads and writes go through [preferences].
 */
class SettingsStore(val preferences: SharedPreferences)
