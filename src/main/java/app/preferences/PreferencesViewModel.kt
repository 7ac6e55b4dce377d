/*
 * Exposes a SharedPreferences instance through a ViewModel, so it survives configuration changes.
 */
package app.preferences

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel

class PreferencesViewModel(
    val sharedPreferences: SharedPreferences
) : ViewModel()
