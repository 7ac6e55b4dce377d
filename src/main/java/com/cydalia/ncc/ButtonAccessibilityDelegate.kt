/*
 * Makes accessibility services announce an NccButton with the link role description instead of its
 * default role.
 */
package com.cydalia.ncc

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal class ButtonAccessibilityDelegate(private val button: NccButton) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // The role text comes from a string resource, so it follows the app's locale.
        info.roleDescription = button.resources.getString(R.string.ncc_link)
        super.onInitializeAccessibilityNodeInfo(host, info)
    }
}
