/*
 * Reacts to a compound button toggle in one of two ways, chosen by kind. Kind 0 copies the checked
 * state into the contact fragment's presenter flag. Every other kind toggles the stored
 * "nightMode" preference, logs the change and then reapplies night mode.
 */
package telrarix

import android.content.SharedPreferences
import android.view.ViewGroup
import android.widget.CompoundButton
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.di.resolveDefault
import app.meeting.booking2.TelraRixPresenter
import app.ui6.NightModeHelper

class SwitchListener(
    val kind: Int,
    val target: Any?
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        when (kind) {
            // The presenter is cast to TelraRixPresenter, so a different presenter type throws
            // ClassCastException.
            0 -> {
                ((target as ContactInfoFragment).presenter as TelraRixPresenter).flagged = isChecked
            }
            else -> {
                // Flips the stored night-mode preference; the switch state itself is not read
                val container = target as ViewGroup
                val context1 = container.getContext()
                val prefs_ref = resolveDefault(SharedPreferences::class.java)
                val prefs = prefs_ref as SharedPreferences
                // A missing key reads as false. The first toggle therefore stores true and logs
                // "dark".
                val isDarkMode = prefs.getBoolean("nightMode", false)
                val isEnabled = !isDarkMode
                // The label names the mode being switched to. For example, a stored true becomes
                // false and is logged as "standard".
                val darkModeText = if (isDarkMode) "standard" else "dark"
                Analytics.trackInteraction(
                    "DarkMode-Change",
                    InteractionEvent.ComponentType.MENU,
                    darkModeText
                )
                val context2 = container.getContext()
                val prefs_ref2 = resolveDefault(SharedPreferences::class.java)
                val prefs2 = prefs_ref2 as SharedPreferences
                val editor = prefs2.edit()
                editor.putBoolean("nightMode", isEnabled)
                // apply() updates the in-memory preferences at once and writes to disk later. A
                // read of the same preferences in applyNightMode would therefore see the new
                // value.
                editor.apply()

                val context3 = container.getContext()
                // Runs after the write, so the mode is applied from the updated preference.
                NightModeHelper.applyNightMode(context3)
            }
        }
    }
}
