package app.chat3

import android.view.View
import app.ui.insets.BaseAccessibilityDelegate
import accessibility.NodeInfo

internal class LabelAccessibilityDelegate(private val label: String) : BaseAccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: NodeInfo) {
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo)

        // Overrides the text and content description set by the original delegate, so only the
        // label is announced.
        info.setText(label)
        info.setContentDescription(label)
    }
}
