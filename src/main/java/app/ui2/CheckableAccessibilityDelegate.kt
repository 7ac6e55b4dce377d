package app.ui2

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.cydalia.ncc.NccSingleTextItem

/**
 * Labels the switch or checkbox of an NccSingleTextItem with the item's primary text, so the
 * control is read out together with what it turns on or off.
 */
class CheckableAccessibilityDelegate(private val item: NccSingleTextItem) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        item.primaryText?.let { info.contentDescription = it }
    }
}
