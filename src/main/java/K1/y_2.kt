package K1

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected

/**
 * Compose's semantics properties under their minified name: e marks the node as a heading, g sets
 * its content description, h its role (by Role's number: 0 button, 1 checkbox, 2 switch, 3 radio
 * button, 4 tab, 5 image, 6 drop-down list) and i whether it is selected.
 */
object y_2 {

    @JvmStatic
    fun e(receiver: SemanticsPropertyReceiver) {
        receiver.heading()
    }

    @JvmStatic
    fun g(receiver: SemanticsPropertyReceiver, description: String) {
        receiver.contentDescription = description
    }

    @JvmStatic
    fun h(receiver: SemanticsPropertyReceiver, role: Int) {
        receiver.role = when (role) {
            0 -> Role.Button
            1 -> Role.Checkbox
            2 -> Role.Switch
            3 -> Role.RadioButton
            4 -> Role.Tab
            5 -> Role.Image
            6 -> Role.DropdownList
            else -> throw IllegalArgumentException("Unknown role $role")
        }
    }

    @JvmStatic
    fun i(receiver: SemanticsPropertyReceiver, selected: Boolean) {
        receiver.selected = selected
    }
}
