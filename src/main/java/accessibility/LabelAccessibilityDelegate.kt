package accessibility

import android.view.View
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Announces a view by the full text of [label] (read each time the node is built, so a later text
 * change is announced too), like app.chat3's delegate that takes the label as a string.
 */
class LabelAccessibilityDelegate(private val label: TextView) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        // Only the label's text is announced, in place of the text and description set before.
        val text = label.text
        info.setText(text)
        info.setContentDescription(text)
    }
}
