/*
 * Accessibility delegate for the flash toggle that adds an action with id 16 to the node. Its
 * label is the flash-off string while the host view is selected and the flash-on string otherwise,
 * and it is read again each time the node info is built.
 */
package app.scanner

import android.content.Context
import android.view.View
import faq.model.common.uitoolkit.R
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class FlashAccessibilityDelegate(val context: Context) : AccessibilityDelegateCompat() {
	override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
		super.onInitializeAccessibilityNodeInfo(host, info)
		val i = if (host.isSelected()) R.string.CodeScanner_Flash_Off else R.string.CodeScanner_Flash_On
		val string = context.getString(i)
		info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, string))
	}
}
