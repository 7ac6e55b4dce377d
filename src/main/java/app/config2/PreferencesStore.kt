/*
 * Wraps a SharedPreferences instance and exposes it unchanged to callers.
 */
package app.config2

import android.content.SharedPreferences

class PreferencesStore(val preferences: SharedPreferences)
