/*
 * Makes accessibility services announce the fixed label as both the text and the content
 * description of the host view, overriding what the default node info set.
 */
package app.chat3

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal class LabelAccessibilityDelegate(private val label: String) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        info.setText(label)
        info.setContentDescription(label)
    }
}
