package ui.controls

import android.content.Context
import android.view.View
import faq.model.common.uitoolkit.R
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * An AccessibilityDelegate that could be set to Buttons, clickable layouts.
 *
 * @property context The context of the View that is going to use this delegate, so it can load translatable resources
 */
class ButtonAccessibilityDelegate(private val context: Context) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Both calls get the same translated string, loaded from the stored context on every call.
        info.setRoleDescription(context.getString(R.string.Accessibility_Button))
        info.setClassName(context.getString(R.string.Accessibility_Button))
    }
}
