package app.accessibility2

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Switch
import com.cydalia.ncc.NccSwitch
import faq.model.common.uitoolkit.R

/**
 * Accessibility delegate of a settings row that is operated through [switchView]: the row speaks
 * as a switch with the switch's checked state. Setting [announceChange] announces the switch's new
 * state; setting [announceFailure] announces that saving the setting failed.
 */
class AccessibilityHelper(private val switchView: NccSwitch) : View.AccessibilityDelegate() {

    var announceChange: Boolean = false
        set(value) {
            field = value
            if (value) {
                val state = if (switchView.isChecked) R.string.Accessibility_Checkbox_On else R.string.Accessibility_Checkbox_Off
                switchView.announceForAccessibility(switchView.context.getString(state))
                field = false
            }
        }

    var announceFailure: Boolean = false
        set(value) {
            field = value
            if (value) {
                switchView.announceForAccessibility(
                    switchView.context.getString(R.string.Cards_Household_CardSettings_Message_SavingSettingsFailed)
                )
                field = false
            }
        }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = Switch::class.java.name
        info.isCheckable = true
        info.isChecked = switchView.isChecked
    }

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        event.className = Switch::class.java.name
        event.isChecked = switchView.isChecked
    }
}
