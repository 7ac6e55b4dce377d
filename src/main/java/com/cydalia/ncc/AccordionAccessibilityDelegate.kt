/*
 * Gives an accordion's accessibility node a computed content description and a click action
 * labelled for the state that activating it would produce.
 */
package com.cydalia.ncc

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class AccordionAccessibilityDelegate(private val label : NccAccordionView) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.contentDescription = NccAccordionView.targetDescriptionOf(label)
        // A collapsed accordion offers the open label; an expanded one offers the close label.
        info.addAction(AccessibilityNodeInfo.AccessibilityAction(
            AccessibilityNodeInfo.ACTION_CLICK,
            label.context.getString(if (label.collapse) R.string.ncc_open_accordion else R.string.ncc_close_accordion)
        ))
    }
}
