/*
 * Strips click and long-click from a view's accessibility node, so services treat the view as
 * non-actionable.
 */
package ui.controls

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class ActionAccessibilityDelegate : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // Super fills in the default node first, so the removals below must come after it or the
        // defaults would put these actions back.
        super.onInitializeAccessibilityNodeInfo(host, info)

        // remove these two actions from the node
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK)
        info.setClickable(false)
        // remove long click
        info.unwrap().isLongClickable = false
    }
}
