package app.chat3

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Accessibility delegate that has the view read out with [roleDescription] as its role, e.g.
 * "link" for a button that opens another app.
 */
class RoleDescriptionDelegate(private val roleDescription: CharSequence) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.roleDescription = roleDescription
    }
}
