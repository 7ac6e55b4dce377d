package app.ui2

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.cydalia.ncc.NccAccordionView

/**
 * Reads the title of an accordion that cannot collapse out as a header ("Header: <title>").
 */
class HeaderTitleAccessibilityDelegate(private val view: NccAccordionView) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.contentDescription = NccAccordionView.targetDescriptionForHeaderOf(view)
    }
}
