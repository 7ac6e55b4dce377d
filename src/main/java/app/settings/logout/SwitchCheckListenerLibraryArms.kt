// Arm of app.settings.logout.SwitchCheckListener merged in by R8 from Material Components' Chip internals, moved out
// verbatim because it compiles only inside that library: the else arm (a Chip forwarding its checked state to its
// private internal and user listeners). No app code builds that kind.
package app.settings.logout

import android.widget.CompoundButton
import com.google.android.material.chip.Chip

/** Arms of SwitchCheckListener moved out verbatim, under the hub's own parameter names. */
object SwitchCheckListenerLibraryArms {

    // arm else (was line 55 of SwitchCheckListener.kt)
    fun onCheckedChangedElse(kind: Int, target: Any, buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            else -> { // Chip: forwards the checked state to its group and its listener
                val chip = target as Chip
                // The internal listener fires before the user listener.
                chip.onCheckedChangeListenerInternal?.onCheckedChanged(chip, isChecked)
                chip.onCheckedChangeListener?.onCheckedChanged(buttonView, isChecked)
            }
        }
    }
}
